package obvilor.business.ibs;

import obvilor.system.IBOBaseImpl;

/**
 * 菜单(Ibsmenus)
 */
public class IbsmenusImpl extends IBOBaseImpl implements IbsmenusSrv {
}
