/*
 * Maintains the help-directory tree shown in mainTree. addNew prepares a custom entry under the
 * selected node, and helpeditor opens a modal web editor for the current entry's help page. delete
 * removes the record, then its help file and appmenu folder, both only when they lie under the
 * system/help/helpfiles web folder that isInHelpFolder resolves. reappmenu deletes every
 * application-type entry and rebuilds them from visible module menus as root, module, app and
 * function levels, saving each parent before its children because children store the saved
 * parent's id. Afterwards it reloads the tree root.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Window;

import obvilor.business.ibs.IbshelpsSrv;
import obvilor.business.ibs.IbsmenusSrv;
import obvilor.domain.ibs.Ibshelps;
import obvilor.domain.ibs.Ibsmenus;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.TMainWindow;
import obvilor.system.ui.TopWindow;
import obvilor.system.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 表[ibshelps(帮助目录)]的表单窗体界面类
 */
public class IbshelpsWindow extends TMainWindow implements InfWindow {
	public IbshelpsWindow() {
		super();
	}

	/**
	 * 初始化一个可自定义的帮助目录
	 * @return boolean
	 * @throws Exception
	 */
	public boolean addNew() throws Exception {
		Ibshelps curobj = new Ibshelps();
		curobj.setMenutype("自定义");
		curobj.setHaschild("否");

		//加上上一级目录
		Treeitem item = mainTree.getSelectedItem();
		// With no selection, or a node without a value, the entry has no parent and sits at the
		// top level; otherwise the parent is stored as the selected entry's id in string form.
		if (item != null && item.getValue() != null) {
			curobj.setParent(((Ibshelps)item.getValue()).getId().toString());
		}

		mainObject = curobj;

		return true;
	}

	/**
	 * 打开帮助文件编辑窗口
	 * @throws Exception
	 */
	public void helpeditor() throws Exception {
		Ibshelps curhelp = (Ibshelps)this.getMainObject();
		// Nothing happens when the entry has no help path, since the editor page needs one.
		if (Util.isNotNull(curhelp.getHelppath())) {
			TopWindow topwnd = this.getTopWindow();
			// The window is shrunk by 50px on each axis to fit the desktop, e.g. a 1024 by 768
			// desktop gives 974px by 718px, and the iframe inside it is 100px shorter (668px).
			Window editorwnd = (Window)Executions.createComponents("/system/help/helpeditor.xul", this, new HashMap());
			editorwnd.setWidth(topwnd.getDesktopWidth()-50 + "px");
			editorwnd.setHeight(topwnd.getDesktopHeight()-50 + "px");

			Iframe iframe = (Iframe)editorwnd.getFellow("helpEditor");
			iframe.setWidth("100%");
			iframe.setHeight(topwnd.getDesktopHeight()-100 + "px");

			iframe.setSrc("/system/help/webeditor/index.jsp?pagepath=" + curhelp.getHelppath());

			editorwnd.doModal();
		}
	}

	@Override
	public void delete() throws Exception {
		Ibshelps curhelp = (Ibshelps)getSelectObject();
		if (curhelp == null) {
			Messagebox.show("没有选择记录！");
			return;
		}
		// The base delete runs first, and the cleanup reads the help path and appmenu from the
		// main object afterwards; an early return on no selection means nothing is removed.
		super.delete();

		curhelp = (Ibshelps)this.getMainObject();
		String path = curhelp.getHelppath();
		String realPath = getDesktop().getWebApp().getRealPath(File.separator +
			"system" + File.separator + "help" + File.separator +
			"helpfiles" + File.separator + path);  //"/system/help/helpfiles"
		File file = new File(realPath);
		// The canonical-path check keeps deletion inside the help folder, so a path such as "../x"
		// that resolves outside it is left alone.
		if (file.exists() && isInHelpFolder(file)) {
			file.delete();
		}

		//删除appmenu文件夹
		realPath = getDesktop().getWebApp().getRealPath(File.separator +
			"system" + File.separator + "help" + File.separator +
			"helpfiles" + File.separator + curhelp.getAppmenu()); //"/system/help/helpfiles"
		file = new File(realPath);
		// Only a directory named after the entry's appmenu is removed here, and only when it lies
		// inside the help folder.
		if (file.exists() && file.isDirectory() && isInHelpFolder(file)) {
			file.delete();
		}
	}

	/**
	 * 判断文件是否位于帮助文件目录(/system/help/helpfiles)之下
	 * @param file File
	 * @return boolean
	 * @throws IOException
	 */
	private boolean isInHelpFolder(File file) throws IOException {
		String base = getDesktop().getWebApp().getRealPath(File.separator +
			"system" + File.separator + "help" + File.separator + "helpfiles");
		// The real path can be null when the web app cannot map the folder, in which case nothing
		// counts as inside it.
		if (base == null) {
			return false;
		}
		String basePath = new File(base).getCanonicalPath();
		// Adding the separator excludes the base folder itself and sibling names that merely share
		// its prefix, such as "helpfiles2".
		return file.getCanonicalPath().startsWith(basePath + File.separator);
	}

	/**
	 * 根据应用程序菜单中维护的菜单重新生成目录下的功能菜单
	 * @throws Exception
	 */
	public void reappmenu() throws Exception {
		//询问框带"是/否"按钮(YES|NO)，选择"否"(NO)则退出
		if (Messagebox.show("确定重新生成应用程序帮助文件菜单？", "确定！", Messagebox.YES | Messagebox.NO,
							"~./zul/img/question.gif") == Messagebox.NO)
			return;

		IbshelpsSrv bizObj = (IbshelpsSrv)getMainSrv();
		//删除所有应用程序菜单帮助记录
		List menus = bizObj.findWithQuery("menutype='应用程序'");
		// Every existing application entry is removed before the rebuild, so custom entries
		// survive and application ones are never duplicated.
		bizObj.getBaseDao().deleteBatch(menus);

		Ibshelps newObj = new Ibshelps();
		newObj.setAppmenu("apphelpmenu");
		newObj.setDescription("应用程序帮助");
		newObj.setHaschild("是");
		newObj.setMenutype("应用程序");
		newObj.setPosition(5L);

		// The root must be saved first because each module below takes its parent from
		// newObj.getId().
		bizObj.save(newObj);

		IbsmenusSrv menuSrv = (IbsmenusSrv)IBOSrvUtil.getSrv("ibsmenus");
		menuSrv.setOrderBy("position");
		// Top-level visible modules, ordered by position because of the setOrderBy call above,
		// become the second level of the tree.
		menus = menuSrv.findWithQuery(
			"menutype='MODULE' and (parentmod is null or parentmod='') and elementtype='MODULE' and visible='Y'"); //加上顶层功能模块
		Ibsmenus curmenu;
		boolean validhelp = false, newpv = false;
		for (int i = 0; i < menus.size(); i++) {
			curmenu = (Ibsmenus)menus.get(i);
			Ibshelps moduleObj = new Ibshelps();
			// The help key is the lowercased keyvalue, or the menu id as text when keyvalue is
			// empty; e.g. keyvalue "SALES" becomes "sales".
			moduleObj.setAppmenu(
					Util.isNull(curmenu.getKeyvalue()) ? curmenu.getId().toString() :
					curmenu.getKeyvalue().toLowerCase());
			moduleObj.setDescription(curmenu.getHeader());
			moduleObj.setMenutype("应用程序");
			moduleObj.setParent(newObj.getId().toString());
			moduleObj.setPosition(curmenu.getPosition());
			moduleObj.setHaschild("是");
			bizObj.save(moduleObj);

			// Children are matched by parentmod equal to this module's moduleapp and may be plain
			// apps (APP) or child modules (CHDMOD).
			List submenus = menuSrv.findWithQuery("parentmod='" +
												  curmenu.getModuleapp() +
												  "' and menutype='MODULE' and elementtype in('APP','CHDMOD') and visible='Y'");
			// newpv records whether this module kept at least one child; it is reset for every
			// module.
			newpv = false;
			Ibsmenus curmenu1;
			for (int j = 0; j < submenus.size(); j++) {
				curmenu1 = (Ibsmenus)submenus.get(j);
				Ibshelps appObj = new Ibshelps();
				appObj.setAppmenu(
						Util.isNull(curmenu1.getKeyvalue()) ? curmenu1.getId().toString() :
						curmenu1.getKeyvalue().toLowerCase());
				appObj.setDescription(curmenu1.getHeader());
				appObj.setMenutype("应用程序");
				appObj.setParent(moduleObj.getId().toString());
				appObj.setPosition(curmenu1.getPosition());
				appObj.setHaschild("是");
				bizObj.save(appObj);
				// A child module becomes a third level holding its APP entries, and it is deleted
				// again when it has none (validhelp stays false).
				if (curmenu1.getElementtype().equals("CHDMOD")) { //查找下级应用功能
					validhelp = false;
					List subsubmenus = menuSrv.findWithQuery(
						"parentmod='" + curmenu1.getModuleapp() +
						"' and menutype='MODULE' and elementtype='APP' and visible='Y'");
					Ibsmenus curmenu2;
					for (int k = 0; k < subsubmenus.size(); k++) {
						curmenu2 = (Ibsmenus)subsubmenus.get(k);
						Ibshelps funcObj = new Ibshelps();
						funcObj.setAppmenu(
								Util.isNull(curmenu2.getKeyvalue()) ? curmenu2.getId().toString() :
								curmenu2.getKeyvalue().toLowerCase());
						funcObj.setDescription(curmenu2.getHeader());
						funcObj.setHaschild("否");
						funcObj.setMenutype("应用程序");
						funcObj.setParent(appObj.getId().toString());
						funcObj.setPosition(curmenu2.getPosition());
						bizObj.save(funcObj);
						validhelp = true;
					}
					if (!validhelp) {
						bizObj.delete(appObj);
					}
					else {
						newpv = true;
					}
				}
				else {
					// A plain app has no children, so the flag set to "是" above is turned to "否"
					// and stored with an update.
					appObj.setHaschild("否");
					bizObj.update(appObj);
					newpv = true;
				}
			}
			// A module that ends up with no kept child is deleted, so empty modules never appear
			// in the help tree.
			if (!newpv) { //删除帮助
				bizObj.delete(moduleObj);
			}
		}
		getMainTree().createRoot();
		Messagebox.show("已经更新了所有应用程序帮助菜单目录！");
	}
}
