/*
 * Interface with two abstract methods: a no-argument action and a getter for popup text.
 */
package in.veltafen.feedbackHelper;

public interface  FeedBackHelper   {
	 public void redirectToAppStore();
	 public String getPopupText();
	 
}
