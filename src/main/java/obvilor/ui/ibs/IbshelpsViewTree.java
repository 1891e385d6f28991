/*
 * Read-only help browser that builds the same topic tree as the editable version but extends Tree
 * directly and has its own lazy-loading listener. onCreate sizes the tree and calls createRoot,
 * which loads top-level topics ordered by position, fills their children, then selects the first
 * item and shows its help page in the "helpView" iframe. Build errors during onCreate are printed,
 * not thrown.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Treerow;

import obvilor.business.ibs.IbshelpsSrv;
import obvilor.domain.ibs.Ibshelps;
import obvilor.system.IBOSrvUtil;
import obvilor.system.ui.TopWindow;
import obvilor.system.util.Util;

import java.io.File;
import java.util.List;

public class IbshelpsViewTree extends Tree
{
	IbshelpsSrv ibshelpsSrv;
	
	public void onCreate()
	{
		this.setVflex(true);
		TopWindow topWindow = (TopWindow)this.getDesktop().getPage("topPage").getFellow("topWnd");
		// The tree is 80 px shorter than the desktop, e.g. 800 gives "720px".
		this.setHeight((topWindow.getDesktopHeight()-80)+"px");
		try
		{
			createRoot();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void createRoot() throws Exception
	{
		this.getChildren().clear();
		ibshelpsSrv = (IbshelpsSrv)IBOSrvUtil.getSrv("Ibshelps");
		ibshelpsSrv.setOrderBy("position");
		List oas = ibshelpsSrv.findWithQuery("parent is null");
		// With a null or empty result the tree stays empty and nothing is selected or previewed.
		if (oas==null)
			return;
		if (oas.isEmpty())
		{		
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
			Treerow row = (Treerow)roottd.getChildren().get(0);
			Treecell cell = (Treecell)row.getChildren().get(0);
			cell.setStyle("white-space:nowrap;");
			if (Util.getBoolean(oa.getHaschild()))
			{ // 有下级目录

		        Treechildren roottc = new Treechildren();
		        roottd.appendChild(roottc);
		        roottd.addEventListener("onOpen", new openNode());
		        // Top-level nodes with children are filled at once, so their direct children show
		        // without clicking.
		        this.expand(roottd);		        
			}				
			rootcs.appendChild(roottd);
		} 
        this.appendChild(rootcs);
        // The first item is the first top-level topic, so its help page opens by default.
        if (this.getItemCount()>0)
        {
        	this.selectItem((Treeitem)this.getItems().iterator().next());
        	this.onSelect();
        }
	}
	
	/**
	 * 当打开一个节点时，触发此事件。
	 */
	public class openNode implements EventListener
	{
		public void onEvent(Event event) throws UiException
		{
			// The event target is the node being opened; its children are reloaded on each open
			// and any failure is only printed.
			Treeitem parent = (Treeitem) event.getTarget();
			try
			{
				expand(parent);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public boolean isAsap()
		{
			// Returning true asks ZK to send the open event to the server at once.
			return true;
		}
	}
	
	public void expand(Treeitem parent) throws Exception
	{
		// A missing or valueless node rebuilds the whole tree from the top.
		if (parent==null||parent.getValue()==null)
		{
			createRoot();
			return;
		}
		Treechildren rootcs = parent.getTreechildren();
		// Existing children are removed so re-opening does not duplicate them.
		if (rootcs!=null&&(rootcs.getChildren().size()>0))
		{
			rootcs.getChildren().clear();
		}
        
		Ibshelps pn = (Ibshelps)parent.getValue();
		ibshelpsSrv.setOrderBy("position");
		List children = ibshelpsSrv.findWithQuery("parent = '"+pn.getId() + "'");
		for (int i = 0;i < children.size();i++)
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
		        roottd.addEventListener("onOpen", new openNode());
		        
			}
        	rootcs.appendChild(roottd);      
		}		
	}

	public void onSelect() throws Exception
	{
		// Requires a selected item that holds an Ibshelps value. As in IbshelpsTree, an empty
		// helppath shows the no-file page.
		Ibshelps ib = (Ibshelps)this.getSelectedItem().getValue();

		Iframe helpPreview = (Iframe)this.getFellow("helpView");
		String helppath = ib.getHelppath();
		String realPath = getDesktop().getWebApp().getRealPath(File.separator+"system"+File.separator+"help"+File.separator+"helpfiles"+File.separator+helppath);
		File file = new File(realPath);
		if (Util.isNull(helppath) || !file.exists())
		{
			helpPreview.setSrc("/system/help/nofile.htm");
		}
		else
		{
			// Backslashes become URL slashes, e.g. "\guide\intro.htm" gives
			// "/system/help/helpfiles/guide/intro.htm".
			String href = helppath.replace("\\", "/");
			helpPreview.setSrc("/system/help/helpfiles"+href);
		}
	}

}
