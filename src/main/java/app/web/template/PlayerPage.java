/*
 * Names the forward target that serves the player HTML file.
 */
package app.web.template;

public class PlayerPage {

    public String getForwardPath() {
        return "forward:/dplayer.html";
    }

}
