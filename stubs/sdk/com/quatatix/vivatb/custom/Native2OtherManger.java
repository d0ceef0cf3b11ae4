// Stand-in for the mediation SDK (com.quatatix.vivatb): base of what loads a network's native ad to serve
// another format (a splash or banner rendered from native ad data).
package com.quatatix.vivatb.custom;

public abstract class Native2OtherManger {
    /** The network's own ad object behind the rendered ad. */
    public abstract Object getChannelObject();
}
