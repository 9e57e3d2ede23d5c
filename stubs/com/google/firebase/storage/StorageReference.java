/* Stand-in for Firebase Storage's StorageReference (see FirebaseStorage): one object path. */
package com.google.firebase.storage;

import android.net.Uri;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** Stores the content of a file:// URI at this path. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        File target = file();
        try (InputStream in = open(uri)) {
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(new StorageException(
                    StorageException.ERROR_UNKNOWN, "Upload failed: " + e.getMessage())));
        }
    }

    /** Copies the object at this path into the given file. */
    @NonNull
    public FileDownloadTask getFile(@NonNull File destinationFile) {
        File source = file();
        if (!source.isFile()) {
            return new FileDownloadTask(Tasks.forException(new StorageException(
                    StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.")));
        }
        try {
            File parent = destinationFile.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(source.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(new StorageException(
                    StorageException.ERROR_UNKNOWN, "Download failed: " + e.getMessage())));
        }
    }

    @NonNull
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new StorageException(
                    StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(storage.getRootDirectory(), path);
    }

    private static InputStream open(Uri uri) throws IOException {
        if (!"file".equals(uri.getScheme())) {
            throw new FileNotFoundException("The stand-in uploads file:// URIs only: " + uri);
        }
        return Files.newInputStream(new File(uri.getPath()).toPath());
    }
}
