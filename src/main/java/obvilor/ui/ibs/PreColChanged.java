/*
 * Builds the display component for one Ibstablecolscfg row: execute ignores the window, column
 * name and value, and returns the lockout image when the changed flag is "A" or "C" and the lock
 * image otherwise.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Image;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.system.ui.adapter.PreClassAdapter;

public class PreColChanged implements PreClassAdapter{
	

	@Override
	public Component execute(Window recWindow, Object bean,
			String colname, String colvalue) throws Exception {
		Ibstablecolscfg ibstablecolscfg = (Ibstablecolscfg)bean;
		Image image = new Image();
		if(ibstablecolscfg.getChanged().equals("A")||ibstablecolscfg.getChanged().equals("C")){
			image.setSrc("/images/ico_lockout.gif");//组件源文件路径
		}else{
			image.setSrc("/images/ico_lock.gif");//组件源文件路径
		}

		return image;
	}

}
