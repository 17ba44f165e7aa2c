// Stand-in for Firebase's com.google.firebase.ktx.Firebase, written for this project: the receiver object of
// the Firebase Kotlin extensions (here only `Firebase.crashlytics`).
package com.google.firebase.ktx

object Firebase
