package in.veltafen.games;

/**
 * Bean object which specifies all the properties of an achievement
 */
public class AchievementDefinition {

	/**
	 * Achievement identifier shown alongside the image at imgUrl.
	 */
	public String name;

	public String imgUrl;
	
	public AchievementDefinition(String name, String img)
	{
		this.name = name;
		imgUrl = img;
	}
}
