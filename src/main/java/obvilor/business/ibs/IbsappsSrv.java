/*
 * Declares five operations for application records on top of the inherited base service. Each one
 * takes the record as an untyped Object and may throw any Exception.
 */
package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 应用程序(Ibsapps)
 */
public interface IbsappsSrv extends IBOBaseSrv {

	//生成默认菜单(ADD/SAVE/CLEAR/PREV/NEXT/DELETE)
	public void saveAndMenu(Object obj) throws Exception;

	//增加工作流菜单(WORKFLOW/VIEWWFINFO)
	public void addWFMenu(Object obj) throws Exception;

	public void genui(Object obj) throws Exception;

	public void gentreeui(Object obj) throws Exception;

	//重新加载到系统缓存
	public void reload(Object obj) throws Exception;
}
