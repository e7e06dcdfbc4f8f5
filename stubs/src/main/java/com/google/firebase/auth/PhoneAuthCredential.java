// Stand-in for Firebase Authentication (not the real Firebase SDK).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
  final String verificationId;
  final String smsCode;

  PhoneAuthCredential(String phoneNumber, String verificationId, String smsCode) {
    super(PhoneAuthProvider.PROVIDER_ID, phoneNumber, smsCode, null);
    this.verificationId = verificationId;
    this.smsCode = smsCode;
  }

  public String getSmsCode() {
    return smsCode;
  }
}
