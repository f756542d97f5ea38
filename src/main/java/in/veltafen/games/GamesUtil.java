package in.veltafen.games;

import java.util.Hashtable;

/**
 * Interface to store, access game related data in the cloud
 */
public interface GamesUtil {

	/**
	 * @param appContext The android context of the app. For libgdx, this will be the instance of the  app which extends GamesUtilApp. For normal android apps this will be the instance of the Application class.
	 * @param gameUtilsinitCallback Invoked once initialisation is done
	 * @param createUserOnParse
	 */
	public void appLaunched(Object appContext, GameUtilsInitCallback gameUtilsinitCallback, boolean createUserOnParse);
	
	/**
	 * @param propName Name of the property whose Int value needs to be returned
	 * @return the value of int property local to user.
	 */
	public int getPropertyInt(String propName);
	
	/**
	 * Sets the value of property local to the user
	 * @param propName The property name value needs to be set
	 * @param propVal The property value
	 */
	public void setPropertyInt(String propName, int propVal);
	
	/**
	 * @param propName Name of the property whose String value needs to be returned
	 * @return the value of string property local to user.
	 */
	public String getPropertyString(String propName);
	
	/**
	 * Sets the value of property local to the user
	 * @param propName The property name value needs to be set
	 * @param propVal The property value
	 */
	public void setPropertyString(String propName, String propVal);
	
	/**
	 * Increments the named achievement counter by one and persists it.
	 */
	public void earnAchievement(String ac);
	
	/**
	 * Maps achievement names to the number of times each was earned.
	 */
	public Hashtable<String, Integer> getAchievements();
	
	/**
	 * Returns the stored A/B test properties as a JSON string.
	 */
	public String getAbTagProps();
	
	public void deleteRequest(String id);
}
