<#macro field t p><#local id=t?lower_case+"."+p.colname?lower_case d=p.dbtype!""><#if p.listtype=="bandbox"><bandbox id="${id}" use="obvilor.system.ui.common.IBandbox" listname="${p.listname}"/><#elseif p.listtype=="combobox"><combobox id="${id}" use="obvilor.system.ui.common.ICombobox" listname="${p.listname}"/><#elseif d=="整数"><longbox id="${id}"/><#elseif d=="数值"><decimalbox id="${id}"/><#elseif d?starts_with("日期")><datebox id="${id}"<#if d=="日期时间"> format="yyyy-MM-dd HH:mm:ss"</#if>/><#else><textbox id="${id}" width="300px"/></#if></#macro>
<#macro grid t props>
<grid>
	<columns><column width="120px"/><column/></columns>
	<rows>
<#list props as p>
		<row>${p.title!p.colname}<@field t p/></row>
</#list>
	</rows>
</grid>
</#macro>
<#macro head props>
	<listhead>
<#list props as p>
		<listheader label="${p.title!p.colname}" value="${p.colname?lower_case}"/>
</#list>
	</listhead>
</#macro>
<#macro children>
<#list childs as c>
<window id="${c.relname}" use="${c.listwindow}" editpage="${c.dialog}" title="${c.description!c.tablename}" border="normal">
	<listbox use="obvilor.system.ui.common.TableList" rows="5">
	<@head c.props/>
	</listbox>
	<hbox><button label="添加" onClick="${c.relname}.add()"/><button label="删除" onClick="${c.relname}.remove()"/></hbox>
</window>
</#list>
</#macro>
