package obvilor.system.ui.common;

/**
 * 应用程序权限复选框，value是权限(READ、ADD、SAVE、DELETE)。
 */
public class AppauthCheckbox extends ICheckbox {
}
