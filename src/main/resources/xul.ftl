<#import "fields.ftl" as f>
<?page title="${appdesc!appname}"?>
<window id="mainWnd" use="${mainWndClass}" app="${appname}" table="${tablename}" width="100%">
	<tabbox id="appTabbox">
		<tabs>
			<tab id="list" label="列表"/>
			<tab id="main" label="${appdesc!appname}"/>
		</tabs>
		<tabpanels>
			<tabpanel>
				<hbox align="center">查找<textbox id="searchText"/><button label="查找" onClick="mainWnd.search()"/></hbox>
				<listbox use="obvilor.system.ui.common.TableList" rows="15">
				<@f.head props/>
				</listbox>
			</tabpanel>
			<tabpanel>
<@f.grid tablename props/>
<@f.children/>
			</tabpanel>
		</tabpanels>
	</tabbox>
</window>
