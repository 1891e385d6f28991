/*
 * Builds the lock icon for one Ibstables row: changed values "A" and "C" give the lockout image
 * and every other value gives the plain lock image; the window, column name and value are ignored.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Image;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibstables;
import obvilor.system.ui.adapter.PreClassAdapter;

public class PreTblChanged implements PreClassAdapter{
	

	@Override
	public Component execute(Window recWindow, Object bean,
			String colname, String colvalue) throws Exception {
		Ibstables ibstable = (Ibstables)bean;
		Image image = new Image();
		if(ibstable.getChanged().equals("A")||ibstable.getChanged().equals("C")){
			image.setSrc("/images/ico_lockout.gif");//组件源文件路径
		}else{
			image.setSrc("/images/ico_lock.gif");//组件源文件路径
		}

		return image;
	}

}
