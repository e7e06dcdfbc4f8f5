/*
 * Static setters that fill three fields of a CreditPackagesFragmentBottomSheet after the instance
 * already exists: the tracker, the ViewModel factory and the in-app purchase repository.
 */
package com.norvevik.vidoo.iap;

import androidx.lifecycle.ViewModelProvider;

import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;


public final class CreditPackagesFragmentBottomSheetMembersInjector {
  public static void injectTracker(CreditPackagesFragmentBottomSheet instance,
      VidooTrackerCallback tracker) {
    instance.tracker = tracker;
  }

  public static void injectViewModelFactory(CreditPackagesFragmentBottomSheet instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPurchaseRepository(CreditPackagesFragmentBottomSheet instance,
      InAppPurchaseRepository purchaseRepository) {
    // The parameter is named purchaseRepository, but the field it fills is
    // inAppPurchaseRepository.
    instance.inAppPurchaseRepository = purchaseRepository;
  }
}
