/*
 * Declares the TakeScreenShot type, which has no members and carries no data or behavior.
 */
package com.callavel.android.stories.card.storytourandpoimap;

public class TakeScreenShot {

}
