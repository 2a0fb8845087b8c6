// Stand-in for Firebase Analytics: an instance the app holds; it sends nothing.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
