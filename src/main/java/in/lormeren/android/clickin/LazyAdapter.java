package in.lormeren.android.clickin;

/**
 * Only an unused field of HomeActivity refers to this type.
 */
public class LazyAdapter {
}
