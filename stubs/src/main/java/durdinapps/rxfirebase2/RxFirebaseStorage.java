// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// Cloud Storage calls as Rx types.
package durdinapps.rxfirebase2;

import android.net.Uri;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import io.reactivex.Maybe;
import io.reactivex.Single;

public final class RxFirebaseStorage {
  private RxFirebaseStorage() {}

  public static Single<UploadTask.TaskSnapshot> putFile(StorageReference ref, Uri uri) {
    return Single.create(emitter -> ref.putFile(uri).asTask().addOnCompleteListener(done -> {
      if (done.isSuccessful()) emitter.onSuccess(done.getResult());
      else emitter.onError(done.getException());
    }));
  }

  public static Maybe<Uri> getDownloadUrl(StorageReference ref) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, ref.getDownloadUrl()));
  }
}
