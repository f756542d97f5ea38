// Stand-in for the maker's analytics agent (in.veltafen.logger): records events, sends nothing.
package in.veltafen.logger;

/** The device and app data that each event carries. */
public interface PlatformDependencies {
	String appName();

	String appVersion();

	String getDeviceId();

	String getDeviceModel();

	String getDeviceOS();

	String getDeviceSize();

	String getLanguage();

	String getServerUrl();
}
