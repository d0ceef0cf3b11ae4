// Stand-in for the mediation SDK (com.quatatix.vivatb): the splash "eye" ad handed over at close (none here).
package com.quatatix.vivatb.splash;

public interface IWMSplashEyeAd {
}
