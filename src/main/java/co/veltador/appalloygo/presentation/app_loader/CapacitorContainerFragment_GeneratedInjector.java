/*
 * Contract a component implements to fill the injected members of a CapacitorContainerFragment.
 */
package co.veltador.appalloygo.presentation.app_loader;

public interface CapacitorContainerFragment_GeneratedInjector {
    void injectCapacitorContainerFragment(CapacitorContainerFragment capacitorContainerFragment);
}
