/*
 * Assembles an InAppPurchaseRepository from five dependencies: Firebase Functions, a
 * BillingRepository, Firestore, a VidooAuthRepository and Gson. Each dependency sits behind its
 * own Provider, kept from construction; get() resolves all five at call time, forwards them to the
 * module and rejects a null result. Because dagger.internal.Factory extends Provider, the billing
 * and auth providers can be the sibling factories in this package, in which case asking for this
 * repository also runs their provide methods.
 */
package com.norvevik.vidoo.domain.di;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;
import com.norvevik.vidoo.domain.repos.BillingRepository;
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import javax.inject.Provider;

public final class InAppPurchaseRepositoryFactory implements dagger.internal.Factory<InAppPurchaseRepository> {
  private final RepositoryModule module;

  private final Provider<FirebaseFunctions> functionsProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<VidooAuthRepository> authRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public InAppPurchaseRepositoryFactory(
      RepositoryModule module,
      Provider<FirebaseFunctions> functionsProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<VidooAuthRepository> authRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.functionsProvider = functionsProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.firestoreProvider = firestoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  public static InAppPurchaseRepositoryFactory create(
      RepositoryModule module,
      Provider<FirebaseFunctions> functionsProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<FirebaseFirestore> firestoreProvider,
      Provider<VidooAuthRepository> authRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new InAppPurchaseRepositoryFactory(module, functionsProvider, billingRepositoryProvider, firestoreProvider, authRepositoryProvider, gsonProvider);
  }

  /**
   * Arguments go straight through in the order the module method declares them, and a null return
   * becomes a NullPointerException carrying the message below.
   */
  public static InAppPurchaseRepository provideInAppPurchaseRepository(
      RepositoryModule instance, FirebaseFunctions functions, BillingRepository billingRepository,
      FirebaseFirestore firestore, VidooAuthRepository authRepository, Gson gson) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideInAppPurchaseRepository(functions, billingRepository, firestore, authRepository, gson), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Java evaluates arguments left to right, so Functions is resolved first and Gson last; if one
   * provider throws, the providers after it are never queried and no repository is built.
   */
  @Override
  public InAppPurchaseRepository get() {
    return provideInAppPurchaseRepository(module, functionsProvider.get(), billingRepositoryProvider.get(), firestoreProvider.get(), authRepositoryProvider.get(), gsonProvider.get());
  }
}
