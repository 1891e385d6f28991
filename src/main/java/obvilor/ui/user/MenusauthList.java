/*
 * Menu-authorization list that adds nothing to ListWindow.
 */
package obvilor.ui.user;

import obvilor.system.ui.ListWindow;

public class MenusauthList extends ListWindow{
	
}
