package app.shop;

/**
 * Hosts fragments: holder keeps the host's context, in which its fragment factory creates them.
 */
final class FragmentHost {
    FragmentHostContextHolder holder;
}
