// Stand-in for the maker's analytics agent (in.veltafen.logger): records events, sends nothing.
package in.veltafen.logger;

/** How a game ended, or that it started. */
public enum Action {
	START, WIN, LOOSE, QUIT
}
