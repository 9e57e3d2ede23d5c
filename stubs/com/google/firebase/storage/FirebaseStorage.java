/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which Maven Central does not serve.
 * Objects are files kept under one folder of the stand-in: the object at path "a/b.zip" is the
 * file <root>/a/b.zip, and its download URL is that file's file:// URI. Uploads and downloads copy
 * files and finish at once, so their tasks are already complete.
 *
 * Admin API (not in the real SDK): getRootDirectory() / setRootDirectory(dir) name the folder;
 * a test or the backend stand-in puts an object there by writing the file, or with putFile.
 */
package com.google.firebase.storage;

import androidx.annotation.NonNull;
import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private File rootDirectory = new File(System.getProperty("java.io.tmpdir"), "firebase-storage-stand-in");

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    @NonNull
    public synchronized File getRootDirectory() {
        return rootDirectory;
    }

    public synchronized void setRootDirectory(@NonNull File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }
}
