// Stand-in for the ads SDK (see README): the mediation adapter creator.
package app.ads;

public final class t9 {
}
