/*
 * List window for application permissions that adds nothing to the inherited ListWindow behaviour.
 */
package obvilor.ui.user;

import obvilor.system.ui.ListWindow;

public class AppauthList extends ListWindow { 

}
