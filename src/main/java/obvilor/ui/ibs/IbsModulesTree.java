/*
 * Builds a ZK tree of the modules and applications that belong to one subsystem. onCreate looks up
 * the menu and system services and reads the session's userinfo attribute. createTree must run
 * after that, because createSystemTree queries through ibsmenusSrv. createTree rebuilds the tree
 * with a single header column and up to three levels: top modules, then their APP items and CHDMOD
 * sub-modules, then the apps inside each sub-module. Module and sub-module nodes are added only
 * when at least one app ends up below them.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treecol;
import org.zkoss.zul.Treecols;
import org.zkoss.zul.Treeitem;

import obvilor.business.ibs.IbsmenusSrv;
import obvilor.business.ibs.IbssystemSrv;
import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsmenus;
import obvilor.domain.user.Ibsusers;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSServer;
import obvilor.system.util.Util;

import java.util.List;

public class IbsModulesTree extends Tree{
	/**
	 * Stays null until onCreate runs, so createTree must not be called earlier.
	 */
	IbsmenusSrv ibsmenusSrv = null;
	IbssystemSrv ibssytemSrv = null;
	Ibsusers userinfo = null;

	public IbsModulesTree() {
		super();
		this.setId("IbsModulesTree");
	}

	public void onCreate() throws Exception{
		
		ibsmenusSrv = (IbsmenusSrv)IBOSrvUtil.getSrv("ibsmenus");
		ibssytemSrv = (IbssystemSrv)IBOSrvUtil.getSrv("ibssystem");
		// Taken from the session's "userinfo" attribute, and null if the session has none.
		this.userinfo = (Ibsusers)this.getDesktop().getSession().getAttribute("userinfo");
	}
	
	public void createTree(String systemId) throws Exception{
		// Clearing first means a second call for another systemId replaces the columns and items
		// instead of appending to them.
		this.getChildren().clear();
		Treecols treecols = new Treecols();
		Treecol treecol = new Treecol();
		treecol.setImage("/images/tree_root.gif");
		
		treecol.setLabel("子系统下面的功能模块");
		treecols.appendChild(treecol);
		this.appendChild(treecols);
		Treechildren treechildren = new Treechildren();
		createSystemTree(treechildren,systemId);
		this.appendChild(treechildren);
	}
	
	private void createSystemTree(Treechildren treechildren,String systemId) throws Exception {
		
			// The ordering is set on the shared service before the queries below, so module lists
			// come back sorted by position.
			ibsmenusSrv.setOrderBy("position");
			
			// Selects the top-level modules of this system: visible MODULE rows without a parent
			// module. The systemId is escaped, so O'Neil becomes O''Neil inside the quotes.
			String where = "menutype='MODULE' and (parentmod is null or parentmod='') and " +
					"elementtype='MODULE' and visible='Y' and (systemid='"+escapeLiteral(systemId)+"')";
			List l_mod = ibsmenusSrv.findWithQuery(where);
			if(l_mod != null && l_mod.size()>0){
				for(int i=0;i<l_mod.size();i++){
					Ibsmenus mod = (Ibsmenus)l_mod.get(i);
					
					where = "parentmod='"+escapeLiteral(mod.getModuleapp())+"' and menutype='MODULE' and elementtype in('APP','CHDMOD') and visible='Y'";
					List l_menu = ibsmenusSrv.findWithQuery(where);
					// A module with no visible children gets no node at all.
					if(l_menu != null && l_menu.size()>0){
						
						Treeitem treeitem1 = new Treeitem();
						treeitem1.setLabel(mod.getHeader());
						treeitem1.setImage("/images/node_image_default.gif");
						treeitem1.setOpen(false);
						Treechildren treechildren1 = new Treechildren();
						treeitem1.appendChild(treechildren1);
						// a module node is only shown when at least one application ends up below it
						boolean visible = false;
						for(int j=0;j<l_menu.size();j++){
							Ibsmenus menu = (Ibsmenus)l_menu.get(j);
							String id = menu.getKeyvalue();
							// An empty key value becomes "(null)" so the item id is never empty.
							// Ids are lowercased, so SYS_USER becomes sys_user.
							if(Util.isNull(id))id="(null)";
							
							if(menu.getElementtype().equals("APP"))
							{
									Treeitem treeitem2 = new Treeitem();
									treeitem2.setId(id.toLowerCase());
									treeitem2.setLabel(menu.getHeader());
									treeitem2.setImage(menu.getImage());
									// The app info map is keyed by the original key value, not the
									// lowercased id. The Ibsapps object becomes the item's value
									// only when it is found there.
									Ibsapps obj=IBSServer.getIBSServer().getIbsappsinfo().get(menu.getKeyvalue());
									if(obj!=null){
										treeitem2.setValue(obj);
									}
									visible = true;
									treechildren1.appendChild(treeitem2);
							}
							else if(menu.getElementtype().equals("CHDMOD"))
							{
								
								// Only APP rows directly under the sub-module are read here, so
								// the tree never goes deeper than sub-module apps.
								List l_chdmod = ibsmenusSrv.
									findWithQuery("parentmod='"+escapeLiteral(menu.getModuleapp())+"' and menutype='MODULE' and elementtype='APP' and visible='Y'");
								if(l_chdmod != null && l_chdmod.size()>0)
								{
									Treeitem treeitem2 = new Treeitem();
									treeitem2.setLabel(menu.getHeader());
									treeitem2.setImage("/images/node_image_default.gif");
									treeitem2.setOpen(false);
									Treechildren treechildren2 = new Treechildren();
									treeitem2.appendChild(treechildren2);
									boolean chdvisible = false;
									for(int k=0;k<l_chdmod.size();k++)
									{
										Ibsmenus leaf =(Ibsmenus)l_chdmod.get(k);
										id = leaf.getKeyvalue();
										// Leaves under a sub-module get the same id rule but no
										// Ibsapps value, unlike direct APP leaves.
										if(Util.isNull(id))id="(null)";
											Treeitem treeitem3 = new Treeitem();
											treeitem3.setId(id.toLowerCase());
											treeitem3.setLabel(leaf.getHeader());
											treeitem3.setImage(leaf.getImage());
											chdvisible = true;
											visible = true;
											treechildren2.appendChild(treeitem3);
									}
									// The sub-module node is added only when at least one app leaf
									// was appended to it.
									if(chdvisible)treechildren1.appendChild(treeitem2);
								}
							}
						}
						// The module node is appended only if some app, direct or inside a
						// sub-module, was placed under it.
						if(visible)treechildren.appendChild(treeitem1);
					}
				}
			}
	}
	
	
	/**
	 * Doubles single quotes for the HQL-style where strings. A null input stays null and
	 * concatenates as the text null.
	 */
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	private class NullClick{
		private void onEvent(Event event) throws UiException{
		}

		private boolean isAsap(){
			return true;
		}
	}
	
}
