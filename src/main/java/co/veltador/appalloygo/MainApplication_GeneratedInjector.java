package co.veltador.appalloygo;

/**
 * SingletonC implements this; Hilt_MainApplication casts its component to it to set
 * MainApplication's injected fields.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
