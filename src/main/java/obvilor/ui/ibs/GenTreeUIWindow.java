/*
 * Checks four tree-generation inputs typed into the window with the fixed id genTreeUIWnd and
 * records the outcome in togen. genui reads the topwhere, expwhere, parentvalue and label text
 * boxes in that order and stops at the first empty one with a message. Otherwise it closes the
 * window, and isTogen then reports true.
 */
package obvilor.ui.ibs;

import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

import obvilor.system.util.Util;

public class GenTreeUIWindow extends Window{
	private boolean togen = false;
	
	public GenTreeUIWindow(){
		super();
		this.setId("genTreeUIWnd");
		togen = false;
	}
	
	public void genui() throws Exception{
		String topWhere = ((Textbox)this.getFellow("topwhere")).getValue();
		String expWhere = ((Textbox)this.getFellow("expwhere")).getValue();
		String assField = ((Textbox)this.getFellow("parentvalue")).getValue();
		String showName = ((Textbox)this.getFellow("label")).getValue();
		if(Util.isNull(topWhere)){
			Messagebox.show("请输入树顶层查询条件");
			return ;
		}
		if(Util.isNull(expWhere)){
			Messagebox.show("请输入树节点扩展查询条件");
			return ;
		}
		if(Util.isNull(assField)){
			Messagebox.show("请输入树的关联字段");
			return ;
		}
		if(Util.isNull(showName)){
			Messagebox.show("请输入树节点显示的文字");
			return ;
		}
		// togen becomes true only after onClose returns, and only when every box is filled in.
		this.onClose();	
		togen = true;
	}

	public boolean isTogen() {
		return togen;
	}

	public void setTogen(boolean togen) {
		this.togen = togen;
	}
	

	
}
