// Stand-in for Crashlytics (crash reporting, not served): only the members the app calls. Nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
