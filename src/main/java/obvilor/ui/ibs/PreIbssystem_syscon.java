/*
 * Builds the icon for one Ibssystem row: execute uses the bean's sysicon path when Util.isNotNull
 * accepts it, and the default system image otherwise; the other arguments are unused.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Image;
import org.zkoss.zul.Window;

import obvilor.domain.ibs.Ibssystem;
import obvilor.system.ui.adapter.PreClassAdapter;
import obvilor.system.util.Util;

public class PreIbssystem_syscon implements PreClassAdapter{
	

	@Override
	public Component execute(Window recWindow, Object bean,
			String colname, String colvalue) throws Exception {
		Ibssystem ibssystem = (Ibssystem)bean;
		Image image = new Image();
		if(Util.isNotNull(ibssystem.getSysicon())){
			image.setSrc(ibssystem.getSysicon());//组件源文件路径
		}else{
			image.setSrc("/images/system_default.png");
		}

		return image;
	}

}
