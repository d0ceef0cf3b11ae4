// Stand-in for the mediation SDK (com.quatatix.vivatb): the ids of the app's own native ad layout.
package com.quatatix.vivatb.natives;

public class WMViewBinder {
}
