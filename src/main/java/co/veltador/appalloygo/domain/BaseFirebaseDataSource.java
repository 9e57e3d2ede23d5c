package co.veltador.appalloygo.domain;

import com.google.firebase.firestore.FirebaseFirestore;

/**
 * Base of the data sources backed by Firebase. Written in Java so that Kotlin subclasses reach the
 * Firestore instance both as the property {@code db} and as {@code getDb()}.
 */
public abstract class BaseFirebaseDataSource {

    public FirebaseFirestore getDb() {
        return FirebaseFirestore.getInstance();
    }
}
