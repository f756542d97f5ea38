/*
 * Empty utility class; it holds no code.
 */
package in.veltafen.popbrick.util;

public class GameUtil {
}
