package in.veltafen.games;

/**
 * Interface which helps in sharing store urls on various platforms
 */
public interface ShareHelper {

	/**
	 * context is taken as Object so the interface stays free of Android types.
	 */
	public void shareOnWhatsApp(Object context, String msg);
}
