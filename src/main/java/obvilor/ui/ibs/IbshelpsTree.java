/*
 * Editable help-topic tree: createRoot loads top-level Ibshelps records ordered by position and
 * fills their children at once, while deeper nodes load lazily through MainTree.openNode calling
 * expand. Each node holds its Ibshelps record as its value. Selecting a node passes it to
 * mainWnd.fetchData and previews its help file in the "helpPreview" iframe. createRoot sets
 * mainWnd and ibshelpsSrv, so it must run before expand, onSelect or afterModifyItem.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Iframe;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Treerow;

import obvilor.business.ibs.IbshelpsSrv;
import obvilor.domain.ibs.Ibshelps;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.TopWindow;
import obvilor.system.ui.common.MainTree;
import obvilor.system.util.Util;

import java.io.File;
import java.util.List;

public class IbshelpsTree extends MainTree
{
	IbshelpsWindow mainWnd; 
	IbshelpsSrv ibshelpsSrv;
	
	public void onCreate()
	{
		this.setVflex(true);
		TopWindow topWindow = (TopWindow)this.getDesktop().getPage("topPage").getFellow("topWnd");
		// The tree is 110 px shorter than the desktop, e.g. 800 gives "690px".
		this.setHeight((topWindow.getDesktopHeight()-110)+"px");
	}
	
	@Override
	public void createRoot() throws Exception
	{
		this.getChildren().clear();
		mainWnd = (IbshelpsWindow)this.getFellow("mainWnd");
		ibshelpsSrv = (IbshelpsSrv)IBOSrvUtil.getSrv("Ibshelps");
		ibshelpsSrv.setOrderBy("position");
		List oas = ibshelpsSrv.findWithQuery("parent is null");
		if (oas.isEmpty())
		{		
			// With no topics a placeholder item with no value is shown and the form is cleared
			// through fetchData(null).
			Treechildren rootcs = new Treechildren();
			rootcs.appendChild(new Treeitem("没有数据！"));
	        this.appendChild(rootcs);
	        mainWnd.fetchData(null);
	        return;
		}
		Treechildren rootcs = new Treechildren();
		for (int i = 0;i < oas.size();i++)
		{
			Ibshelps oa = (Ibshelps) oas.get(i);
			Treeitem roottd = new Treeitem(oa.getDescription());
			roottd.setValue(oa);
			roottd.setImage("/images/menus/app_icon_help.gif");
			roottd.setOpen(true);	
			// A Treeitem built with a label already holds one Treerow with one Treecell, which
			// gets the no-wrap style.
			Treerow row = (Treerow)roottd.getChildren().get(0);
			Treecell cell = (Treecell)row.getChildren().get(0);
			cell.setStyle("white-space:nowrap;");
			if (Util.getBoolean(oa.getHaschild()))
			{ // 有下级目录

		        // An empty Treechildren makes the node expandable; top-level nodes are filled
		        // right away by expand, deeper ones on their first open.
		        Treechildren roottc = new Treechildren();
		        roottd.appendChild(roottc);
		        roottd.addEventListener("onOpen", new MainTree.openNode(this));
		        this.expand(roottd);		        
			}				
			rootcs.appendChild(roottd);
		} 
        this.appendChild(rootcs);
        mainWnd.fetchData(null);
	}
	
	public void expand(Treeitem parent) throws Exception
	{
		// A missing or valueless item, such as the placeholder, rebuilds the whole tree instead.
		if (parent==null||parent.getValue()==null)
		{
			createRoot();
			return;
		}
		Treechildren rootcs = parent.getTreechildren();
		// Clearing first keeps a re-opened node from listing its children twice.
		if (rootcs!=null&&(rootcs.getChildren().size()>0))
		{
			rootcs.getChildren().clear();
		}
        
		Ibshelps pn = (Ibshelps)parent.getValue();
		ibshelpsSrv.setOrderBy("position");
		List children = ibshelpsSrv.findWithQuery("parent = '"+pn.getId().toString()+"'");
		for (int i = 0;i<children.size();i++)
		{
			Ibshelps ib = (Ibshelps)children.get(i);
			Treeitem roottd = new Treeitem(ib.getDescription());
			roottd.setValue(ib);
			roottd.setImage("/images/menus/app_icon_help.gif");
			roottd.setOpen(false);	
			Treerow row = (Treerow)roottd.getChildren().get(0);
			Treecell cell = (Treecell)row.getChildren().get(0);
			cell.setStyle("white-space:nowrap;");
			
			if (Util.getBoolean(ib.getHaschild()))
			{ // 有下级目录
				
		        Treechildren tc = new Treechildren();
		        roottd.appendChild(tc);
		        roottd.addEventListener("onOpen", new MainTree.openNode(this));
		        
			}
        	rootcs.appendChild(roottd);      
		}		
	}

	public void onSelect() throws Exception
	{
		Treeitem ti = this.getSelectedItem();
		mainWnd.fetchData(ti);
		Object o = ti.getValue();
		if (o!=null)
		{
			if (o instanceof Ibshelps)
			{
				Ibshelps ibshelps = (Ibshelps)o;
				String helppath = ibshelps.getHelppath();
				if (Util.isNotNull(helppath))
				{
					// The help path is appended after the separator; when it exists on disk its
					// backslashes become slashes, e.g. "\guide\intro.htm" gives src
					// "/system/help/helpfiles/guide/intro.htm".
					String realPath = getDesktop().getWebApp().getRealPath(File.separator+"system"+File.separator+"help"+File.separator+"helpfiles"+File.separator+helppath);
					Iframe helpPreview = (Iframe)this.getFellow("helpPreview");
					File file = new File(realPath);
					if (!file.exists())
					{
						helpPreview.setSrc("/system/help/nofile.htm");
					}
					else
					{
						String href = helppath.replace("\\", "/");
						helpPreview.setSrc("/system/help/helpfiles"+href);
					}
					TopWindow topWindow = (TopWindow)this.getDesktop().getPage("topPage").getFellow("topWnd");
					// The preview is 255 px shorter than the desktop.
					helpPreview.setHeight((topWindow.getDesktopHeight()-255)+"px");
				}
			}
		}
	}
	
	public void afterModifyItem() throws Exception
	{
		Treeitem ti = this.getSelectedItem();
		if (ti==null)
			return;
		// After an edit the selected node takes the saved record and its new description, then
		// onSelect reloads the preview for a possibly changed help path.
		Ibshelps ibshelps = (Ibshelps)mainWnd.getMainObject();
		ti.setValue(ibshelps);
		ti.setLabel(ibshelps.getDescription());
		onSelect();
	}
}
