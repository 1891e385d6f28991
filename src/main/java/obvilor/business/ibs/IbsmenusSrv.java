package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 菜单(Ibsmenus)
 */
public interface IbsmenusSrv extends IBOBaseSrv {
}
