// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// Firestore calls as Rx types.
package durdinapps.rxfirebase2;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import java.util.Map;

public final class RxFirestore {
  private RxFirestore() {}

  public static Completable setDocument(DocumentReference ref, Object value) {
    return Completable.create(emitter -> RxCompletableHandler.assignOnTask(emitter, ref.set(value)));
  }

  public static Completable updateDocument(DocumentReference ref, Map<String, Object> updateFieldsMap) {
    return Completable.create(emitter -> RxCompletableHandler.assignOnTask(emitter, ref.update(updateFieldsMap)));
  }

  public static Completable updateDocument(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
    return Completable.create(emitter -> RxCompletableHandler.assignOnTask(emitter, ref.update(field, value, moreFieldsAndValues)));
  }

  /** Emits the document when it exists, else completes empty. */
  public static Maybe<DocumentSnapshot> getDocument(DocumentReference ref) {
    return Maybe.create(emitter -> ref.get().addOnCompleteListener(done -> {
      if (!done.isSuccessful()) emitter.onError(done.getException());
      else if (done.getResult() != null && done.getResult().exists()) emitter.onSuccess(done.getResult());
      else emitter.onComplete();
    }));
  }

  /** Emits the query's documents when there are any, else completes empty. */
  public static Maybe<QuerySnapshot> getCollection(Query query) {
    return Maybe.create(emitter -> query.get().addOnCompleteListener(done -> {
      if (!done.isSuccessful()) emitter.onError(done.getException());
      else if (done.getResult() != null && !done.getResult().isEmpty()) emitter.onSuccess(done.getResult());
      else emitter.onComplete();
    }));
  }

  public static Flowable<DocumentSnapshot> observeDocumentRef(DocumentReference ref) {
    return Flowable.create(emitter -> {
      ListenerRegistration registration = ref.addSnapshotListener((snapshot, error) -> {
        if (error != null) emitter.onError(error);
        else if (snapshot != null) emitter.onNext(snapshot);
      });
      emitter.setCancellable(registration::remove);
    }, BackpressureStrategy.BUFFER);
  }
}
