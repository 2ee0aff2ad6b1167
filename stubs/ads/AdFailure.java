// Stand-in for the ads SDK (see README): why an ad could not be shown.
package ads;

public class AdFailure {
}
