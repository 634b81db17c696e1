package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.ValidationException;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.formulaJsupport.FJ;
import com.renvorio.hap.base.error.CO2SevereException;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.Button;
import com.renvorio.hap.ui.components.CheckBox;
import com.renvorio.hap.ui.components.Column;
import com.renvorio.hap.ui.components.DatePicker;
import com.renvorio.hap.ui.components.Label;
import com.renvorio.hap.ui.components.MenuItem;
import com.renvorio.hap.ui.components.PopupMenu;
import com.renvorio.hap.ui.components.Table;
import com.renvorio.hap.ui.components.TextField;
import com.renvorio.ris.client.lta.listarea.model.Workschema;

/*
 * Shared-workflow section of the work schema edit form. Declares the form's
 * UI components, maps form events to the formula handlers that refresh them,
 * and holds those handlers.
 */
public class EditWorkSchemaFormSharedWorkflow extends WorkschemaForm {

    /**
     * Every component takes a resource key and this form as its owner. Keys are distinct except
     * between a component and its *_as_renderer twin.
     */
    private final TextField        workschemaNameTextField	= BasicComponentFactory.createTextField( "ews6ca81"
		, this );
    private final TextField        workschemaCodeTextField	= BasicComponentFactory.createTextField( "g7782oa9"
		, this );
    private final DatePicker       workschemaActiveFromDatePicker
								= BasicComponentFactory.createDatePicker( "ezmnqo59"
		, this );
    private final DatePicker       workschemaActiveToDatePicker
								= BasicComponentFactory.createDatePicker( "ezmo8p2t"
		, this );
    private final Button           workschemaMoveRightButton= BasicComponentFactory.createButton( "f0gbwjm1"
		, this );
    private final Button           workschemaMoveLeftButton	= BasicComponentFactory.createButton( "f0gbwjmh"
		, this );
    private final Button           workschemaMoveUpButton	= BasicComponentFactory.createButton( "f0gbwjon"
		, this );
    private final Button           workschemaMoveDownButton	= BasicComponentFactory.createButton( "f0gbwjp2"
		, this );
    private final Table            workschemaAvailQueryListsTable
								= BasicComponentFactory.createTable( "f0f83trn"
		, this );
    private final Label            labelAvailableList	= BasicComponentFactory.createLabel( "f0geou7b"
		, this );
    /**
     * Each *_as_renderer component is a second instance built from the same resource key as its
     * partner. update sets each of the pair through its own event and formula, so a change to one
     * formula usually has to be repeated for the other.
     */
    private final Label            labelAvailableList_as_renderer
								= BasicComponentFactory.createLabel( "f0geou7b"
		, this );
    private final Label            labelListIcon1		= BasicComponentFactory.createLabel( "fbkj8bqg"
		, this );
    private final Label            labelListIcon1_as_renderer
								= BasicComponentFactory.createLabel( "fbkj8bqg"
		, this );
    private final Label            labelListIcon1Personal
								= BasicComponentFactory.createLabel( "gzqqs3uu"
		, this );
    private final Label            labelListIcon1Personal_as_renderer
								= BasicComponentFactory.createLabel( "gzqqs3uu"
		, this );
    private final PopupMenu        popupMenu1			= BasicComponentFactory.createPopupMenu( "g2e2kezo"
		, this );
    private final MenuItem         menuItem2			= BasicComponentFactory.createMenuItem( "g2e2sj9q"
		, this );
    private final MenuItem         menuItem3			= BasicComponentFactory.createMenuItem( "g2e2sja6"
		, this );
    private final MenuItem         menuItem4			= BasicComponentFactory.createMenuItem( "g2e2sjal"
		, this );
    private final Table            workschemaTodoQueryListsTable
								= BasicComponentFactory.createTable( "f0gbwjmw"
		, this );
    private final Label            labelTaskList		= BasicComponentFactory.createLabel( "f0geou7q"
		, this );
    private final Label            labelTaskList_as_renderer
								= BasicComponentFactory.createLabel( "f0geou7q"
		, this );
    private final Column           columnVisible		= BasicComponentFactory.createColumn( "f0xq11um"
		, this );
    private final CheckBox         checkBoxSelected		= BasicComponentFactory.createCheckBox( "f0xq11v2"
		, this );
    private final CheckBox         checkBoxSelected_as_renderer
								= BasicComponentFactory.createCheckBox( "f0xq11v2"
		, this );
    private final Label            labelListIcon3		= BasicComponentFactory.createLabel( "fbkktr22"
		, this );
    private final Label            labelListIcon3_as_renderer
								= BasicComponentFactory.createLabel( "fbkktr22"
		, this );
    private final Label            labelListIcon3Personal
								= BasicComponentFactory.createLabel( "h00k6ru0"
		, this );
    private final Label            labelListIcon3Personal_as_renderer
								= BasicComponentFactory.createLabel( "h00k6ru0"
		, this );
    private final PopupMenu        popupMenu2			= BasicComponentFactory.createPopupMenu( "g2e36mr5"
		, this );
    private final MenuItem         menuItem6			= BasicComponentFactory.createMenuItem( "g2e36ms0"
		, this );
    private final MenuItem         menuItem7			= BasicComponentFactory.createMenuItem( "g2e37iuy"
		, this );
    private final MenuItem         menuItem8			= BasicComponentFactory.createMenuItem( "g2e38gai"
		, this );
    private final Button           workschemaEditButton	= BasicComponentFactory.createButton( "eyeboqoe"
		, this );
    private final Button           workschemaCloneButton	= BasicComponentFactory.createButton( "eyeboqou"
		, this );
    private final Button           workschemaNewButton	= BasicComponentFactory.createButton( "eyeboqpa"
		, this );
    private final Button           workschemaDeleteButton	= BasicComponentFactory.createButton( "eyeboqpp"
		, this );
    private final Button           workschemaMoveRightButton3
								= BasicComponentFactory.createButton( "f0gbwjm2"
		, this );
    private final Button           workschemaMoveLeftButton3	= BasicComponentFactory.createButton( "f0gbwjmi"
		, this );
    private final Button           workschemaMoveUpButton3	= BasicComponentFactory.createButton( "f0gbwjoo"
		, this );
    private final Button           workschemaMoveDownButton3	= BasicComponentFactory.createButton( "f0gbwjp3"
		, this );
    private final Table            workschemaAvailQueryListsTable3
								= BasicComponentFactory.createTable( "f0f83tro"
		, this );
    private final Label            labelAvailableList3	= BasicComponentFactory.createLabel( "f0geou7c"
		, this );
    private final Label            labelAvailableList3_as_renderer
								= BasicComponentFactory.createLabel( "f0geou7c"
		, this );
    private final Label            labelListIcon5		= BasicComponentFactory.createLabel( "fbkj8bqh"
		, this );

    public String getIdentifier() {
        return identifier();
    }

    protected String getResourceBundleName() {
        return "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.EditWorkSchemaFormResources";
    }

    public float getFormatVersion() {
        return (float) 2.6;
    }

    @Override
    protected void update( XObservable observable, Object oldValue, int event ) {
        // The superclass handles the event first, and only then do the formulas below run.
        super.update( observable, oldValue, event );

        try {
            // Each event number selects one formula, and its result is written to one property of
            // one component. The pairing of number, formula and target must stay in step when a
            // case is added or moved.
            switch ( event ) {
                case  1 :
                    fj_1();
                    break;
                case  3 :
                    fj_3();
                    break;
                case  5 :
                    fj_5();
                    break;
                case  6 :
                    labelPageName.text().set( fj_6() );
                    break;
                case  7 :
                    labelPageName.condition().set( fj_7() );
                    break;
                case  9 :
                    workschemaCodeTextField.observable().set( fj_9() );
                    break;
                case 12 :
                    workschemaNameTextField.observable().set( fj_12() );
                    break;
                case 14 :
                    workschemaActiveFromDatePicker.observable().set( fj_14() );
                    break;
                case 16 :
                    workschemaActiveToDatePicker.observable().set( fj_16() );
                    break;
                case 17 :
                    workschemaMoveRightButton.enabled().set( fj_17() );
                    break;
                case 19 :
                    workschemaMoveLeftButton.enabled().set( fj_19() );
                    break;
                case 21 :
                    workschemaMoveUpButton.enabled().set( fj_21() );
                    break;
                case 23 :
                    workschemaMoveDownButton.enabled().set( fj_23() );
                    break;
                case 25 :
                    workschemaAvailQueryListsTable.list().set( fj_25() );
                    break;
                case 29 :
                    popupMenu1.condition().set( fj_29() );
                    break;
                case 31 :
                    menuItem4.enabled().set( fj_31() );
                    break;
                case 33 :
                    menuItem2.enabled().set( fj_33() );
                    break;
                case 35 :
                    menuItem3.enabled().set( fj_35() );
                    break;
                case 37 :
                    labelListIcon1.icon().set( fj_37() );
                    break;
                case 38 :
                    labelListIcon1_as_renderer.icon().set( fj_38() );
                    break;
                case 39 :
                    labelListIcon1.enabled().set( fj_39() );
                    break;
                case 40 :
                    labelListIcon1_as_renderer.enabled().set( fj_40() );
                    break;
                case 41 :
                    labelListIcon1Personal.condition().set( fj_41() );
                    break;
                case 42 :
                    labelListIcon1Personal_as_renderer.condition().set( fj_42() );
                    break;
                case 43 :
                    labelAvailableList.foreground().set( fj_43() );
                    break;
                case 44 :
                    labelAvailableList_as_renderer.foreground().set( fj_44() );
                    break;
                case 45 :
                    labelAvailableList.text().set( fj_45() );
                    break;
                case 46 :
                    labelAvailableList_as_renderer.text().set( fj_46() );
                    break;
                case 47 :
                    workschemaTodoQueryListsTable.list().set( fj_47() );
                    break;
                case 51 :
                    popupMenu2.condition().set( fj_51() );
                    break;
                case 53 :
                    menuItem8.enabled().set( fj_53() );
                    break;
                case 55 :
                    menuItem6.enabled().set( fj_55() );
                    break;
                case 57 :
                    menuItem7.enabled().set( fj_57() );
                    break;
                case 59 :
                    columnVisible.condition().set( fj_59() );
                    break;
                case 60 :
                    checkBoxSelected.foreground().set( fj_60() );
                    break;
                case 61 :
                    checkBoxSelected_as_renderer.foreground().set( fj_61() );
                    break;
                case 62 :
                    checkBoxSelected.enabled().set( fj_62() );
                    break;
                case 63 :
                    checkBoxSelected_as_renderer.enabled().set( fj_63() );
                    break;
                case 64 :
                    checkBoxSelected.observable().set( fj_64() );
                    break;
                case 65 :
                    checkBoxSelected_as_renderer.observable().set( fj_65() );
                    break;
                case 66 :
                    labelListIcon3.icon().set( fj_66() );
                    break;
                case 67 :
                    labelListIcon3_as_renderer.icon().set( fj_67() );
                    break;
                case 68 :
                    labelListIcon3.enabled().set( fj_68() );
                    break;
                case 69 :
                    labelListIcon3_as_renderer.enabled().set( fj_69() );
                    break;
                case 70 :
                    labelListIcon3Personal.condition().set( fj_70() );
                    break;
                case 71 :
                    labelListIcon3Personal_as_renderer.condition().set( fj_71() );
                    break;
                case 72 :
                    labelTaskList.foreground().set( fj_72() );
                    break;
                case 73 :
                    labelTaskList_as_renderer.foreground().set( fj_73() );
                    break;
                case 74 :
                    labelTaskList.text().set( fj_74() );
                    break;
                case 75 :
                    labelTaskList_as_renderer.text().set( fj_75() );
                    break;
                case 77 :
                    workschemaNewButton.condition().set( fj_77() );
                    break;
                case 78 :
                    workschemaCloneButton.enabled().set( fj_78() );
                    break;
                case 80 :
                    workschemaCloneButton.condition().set( fj_80() );
                    break;
                case 81 :
                    workschemaEditButton.enabled().set( fj_81() );
                    break;
                case 83 :
                    workschemaEditButton.condition().set( fj_83() );
                    break;
                case 84 :
                    workschemaDeleteButton.enabled().set( fj_84() );
                    break;
                case 86 :
                    workschemaDeleteButton.condition().set( fj_86() );
                    break;
                case 88 :
                    sbConfigLevels2.text().set( fj_88() );
                    break;
                case 89 :
                    sbConfigLevels2.dataModel().set( fj_89() );
                    break;
                case 90 :
                    workschemaMoveRightButton3.enabled().set( fj_90() );
                    break;
                case 92 :
                    workschemaMoveLeftButton3.enabled().set( fj_92() );
                    break;
                case 94 :
                    workschemaMoveUpButton3.enabled().set( fj_94() );
                    break;
                case 96 :
                    workschemaMoveDownButton3.enabled().set( fj_96() );
                    break;
                case 98 :
                    workschemaAvailQueryListsTable3.list().set( fj_98() );
                    break;
                case 102:
                    popupMenu5.condition().set( fj_102() );
                    break;
                case 110:
                    labelListIcon5.icon().set( fj_110() );
                    break;
                case 111:
                    labelListIcon5_as_renderer.icon().set( fj_111() );
                    break;
                case 112:
                    labelListIcon5.enabled().set( fj_112() );
                    break;
                case 113:
                    labelListIcon5_as_renderer.enabled().set( fj_113() );
                    break;
                case 114:
                    labelListIcon1Personal1.condition().set( fj_114() );
                    break;
                case 115:
                    labelListIcon1Personal1_as_renderer.condition().set( fj_115() );
                    break;
                case 116:
                    labelAvailableList3.foreground().set( fj_116() );
                    break;
                case 117:
                    labelAvailableList3_as_renderer.foreground().set( fj_117() );
                    break;
                case 118:
                    labelAvailableList3.text().set( fj_118() );
                    break;
                case 119:
                    labelAvailableList3_as_renderer.text().set( fj_119() );
                    break;
                case 120:
                    workschemaTodoQueryListsTable3.list().set( fj_120() );
                    break;
                case 132:
                    columnVisible1.condition().set( fj_132() );
                    break;
                case 133:
                    checkBoxSelected1.foreground().set( fj_133() );
                    break;
                case 134:
                    checkBoxSelected1_as_renderer.foreground().set( fj_134() );
                    break;
                case 135:
                    checkBoxSelected1.enabled().set( fj_135() );
                    break;
                case 136:
                    checkBoxSelected1_as_renderer.enabled().set( fj_136() );
                    break;
                case 137:
                    checkBoxSelected1.observable().set( fj_137() );
                    break;
                case 138:
                    checkBoxSelected1_as_renderer.observable().set( fj_138() );
                    break;
                case 139:
                    labelListIcon6.icon().set( fj_139() );
                    break;
                case 140:
                    labelListIcon6_as_renderer.icon().set( fj_140() );
                    break;
                case 141:
                    labelListIcon6.enabled().set( fj_141() );
                    break;
                case 142:
                    labelListIcon6_as_renderer.enabled().set( fj_142() );
                    break;
                case 143:
                    labelListIcon6Personal.condition().set( fj_143() );
                    break;
                case 144:
                    labelListIcon6Personal_as_renderer.condition().set( fj_144() );
                    break;
                case 145:
                    labelTaskList6.foreground().set( fj_145() );
                    break;
                case 146:
                    labelTaskList6_as_renderer.foreground().set( fj_146() );
                    break;
                case 147:
                    labelTaskList6.text().set( fj_147() );
                    break;
                case 148:
                    labelTaskList6_as_renderer.text().set( fj_148() );
                    break;
                case 160:
                    workschemaMoveRightButton2.enabled().set( fj_160() );
                    break;
                case 162:
                    workschemaMoveLeftButton2.enabled().set( fj_162() );
                    break;
                case 164:
                    workschemaMoveUpButton2.enabled().set( fj_164() );
                    break;
                case 166:
                    workschemaMoveDownButton2.enabled().set( fj_166() );
                    break;
                case 168:
                    workschemaAvailQueryListsTable2.list().set( fj_168() );
                    break;
                case 171:
                    popupMenu3.condition().set( fj_171() );
                    break;
                case 173:
                    menuItem12.enabled().set( fj_173() );
                    break;
                case 175:
                    menuItem10.enabled().set( fj_175() );
                    break;
                case 177:
                    menuItem11.enabled().set( fj_177() );
                    break;
                case 179:
                    labelListIcon2.icon().set( fj_179() );
                    break;
                case 180:
                    labelListIcon2_as_renderer.icon().set( fj_180() );
                    break;
                case 181:
                    labelListIcon2.enabled().set( fj_181() );
                    break;
                case 182:
                    labelListIcon2_as_renderer.enabled().set( fj_182() );
                    break;
                case 183:
                    labelListIcon2Personal.condition().set( fj_183() );
                    break;
                case 184:
                    labelListIcon2Personal_as_renderer.condition().set( fj_184() );
                    break;
                case 185:
                    labelAvailableList2.foreground().set( fj_185() );
                    break;
                case 186:
                    labelAvailableList2_as_renderer.foreground().set( fj_186() );
                    break;
                case 187:
                    labelAvailableList2.text().set( fj_187() );
                    break;
                case 188:
                    labelAvailableList2_as_renderer.text().set( fj_188() );
                    break;
                case 189:
                    workschemaFollowupQueryListsTable.list().set( fj_189() );
                    break;
                case 192:
                    popupMenu4.condition().set( fj_192() );
                    break;
                case 194:
                    menuItem16.enabled().set( fj_194() );
                    break;
                case 196:
                    menuItem14.enabled().set( fj_196() );
                    break;
                case 198:
                    menuItem15.enabled().set( fj_198() );
                    break;
                case 200:
                    labelListIcon4.icon().set( fj_200() );
                    break;
                case 201:
                    labelListIcon4_as_renderer.icon().set( fj_201() );
                    break;
                case 202:
                    labelListIcon4.enabled().set( fj_202() );
                    break;
                case 203:
                    labelListIcon4_as_renderer.enabled().set( fj_203() );
                    break;
                case 204:
                    labelListIcon4Personal.condition().set( fj_204() );
                    break;
                case 205:
                    labelListIcon4Personal_as_renderer.condition().set( fj_205() );
                    break;
                case 206:
                    labelOtherList.foreground().set( fj_206() );
                    break;
                case 207:
                    labelOtherList_as_renderer.foreground().set( fj_207() );
                    break;
                case 208:
                    labelOtherList.text().set( fj_208() );
                    break;
                case 209:
                    labelOtherList_as_renderer.text().set( fj_209() );
                    break;
                case 211:
                    workschemaNewButton2.condition().set( fj_211() );
                    break;
                case 212:
                    workschemaCloneButton2.enabled().set( fj_212() );
                    break;
                case 214:
                    workschemaCloneButton2.condition().set( fj_214() );
                    break;
                case 215:
                    workschemaEditButton2.enabled().set( fj_215() );
                    break;
                case 217:
                    workschemaEditButton2.condition().set( fj_217() );
                    break;
                case 218:
                    workschemaDeleteButton2.enabled().set( fj_218() );
                    break;
                case 220:
                    workschemaDeleteButton2.condition().set( fj_220() );
                    break;
                case 221:
                    tabContextOfUse.condition().set( fj_221() );
                    break;

                case 222:
                    // Unlike the other cases, events 222 and 223 call plain methods instead of fj_
                    // formulas, so no dependencies are recorded for them in this class.
                    labelTaskList6_as_renderer.enabled().set( isRemoteTaskListEnabled());
                    break;
                case 223:
                    labelTaskList6_as_renderer.toolTipText().set(getRemoteTaskListTooltipText());
                    break;
                // Event numbers without a case here, including 0, 2 and 4 fired by fj_1, fj_3 and
                // fj_5, do nothing in this method.
                default:
                    break;
            }
        }
        catch ( ValidationException x ) {
            // Validation failures from any formula end here and do not go through the general
            // exception handling.
            validationExceptionHandling( x );
        }
        catch ( CO2SevereException x ) {
            // A ValidationException that arrives wrapped in a CO2SevereException is unwrapped so
            // it gets the same validation handling as an unwrapped one. Only its direct cause is
            // checked, so a ValidationException nested two levels deep takes the severe path
            // instead.
            if ( x.getCause() instanceof ValidationException ) {
                validationExceptionHandling( (ValidationException) x.getCause() );
            }
            else {
                // When embedded, the severe exception is rethrown unchanged for the enclosing form
                // to handle. Otherwise this form handles it itself.
                if ( isEmbedded() )
                    throw x;
                else
                    exceptionHandling( x );
            }
        }
        catch ( Exception x ) {
            // update declares no checked exceptions, so when embedded, any other exception has to
            // leave wrapped in CO2SevereException. That compiles only because CO2SevereException
            // is unchecked.
            if ( isEmbedded() )
                throw new CO2SevereException( x );
            else
                exceptionHandling( x );
        }
    }

    private void fj_0() throws Exception {
        getAvailableLists();
    }

    private void fj_1() throws Exception {
        int __$$FormulaID = 1;
        // Dependencies are cleared and recorded again on every run, so the recorded set always
        // matches the objects read in this run. After the controller is replaced, the formula
        // follows the new controller's observables, not the old one's.
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        // The if has an empty body on purpose: its condition runs only so that addDependency
        // records the controller and, when the controller is non-null, its availableQueryLists
        // observable. When the controller is null, FJ.nullXObject stands in, so addDependency
        // never receives null and get() is still safe.
        if ( addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? helpVar0.availableQueryLists() : FJ.nullXObject
			, __$$FormulaID ).get() != null );
        // Event 0 is fired only after creation is complete, so a dependency change during
        // construction re-records the dependencies but triggers nothing. fj_0, the method with the
        // same number, reloads the available lists.
        if ( FJ.toboolean( isCreateComplete() ) )
            fire( 0 );
    }

    private void fj_2() throws Exception {
        getSitesLists();
    }

    private void fj_3() throws Exception {
        int __$$FormulaID = 3;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        // Same dependency-only pattern as fj_1, here on the controller's availableSitesList.
        if ( addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? helpVar0.availableSitesList() : FJ.nullXObject
			, __$$FormulaID ).get() != null );
        // Event 2 is fired only once creation is complete. fj_2, the method with that number,
        // reloads the sites lists.
        if ( FJ.toboolean( isCreateComplete() ) )
            fire( 2 );
    }

    private void fj_4() throws Exception {
        updateForm();
    }

    private void fj_5() throws Exception {
        int __$$FormulaID = 5;
        clearDependencies( __$$FormulaID );
        // The only dependency here is the current workschema. Once creation is complete, replacing
        // it fires event 4, which shares its number with fj_4 and its updateForm call.
        if ( addDependency( getPrivate_currentWorkschema(), __$$FormulaID ).get() != null );
        if ( FJ.toboolean( isCreateComplete() ) )
            fire( 4 );
    }

    private java.lang.String fj_6() throws ValidationException {
        int __$$FormulaID = 6;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        return (String) ((XString) addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? (XObservable) helpVar0.name() : (XObservable) FJ.nullXString
			, __$$FormulaID )).get();
    }

    private java.lang.Boolean fj_7() throws ValidationException {
        int __$$FormulaID = 7;
        clearDependencies( __$$FormulaID );
        EditWorkSchemaController helpVar0;
        EditWorkSchemaController helpVar1;
        String helpVar2;
        // This is true only when the controller name is non-null and at least one character long.
        // For example, null gives false, "" gives false (length 0 is not > 0) and "A" gives true.
        // Because && short-circuits, the length test runs only after the null test passes. The
        // name is read twice, and each read records its own dependency.
        return FJ.toBoolean( FJ.toboolean( FJ.ne( (String) ((XString) addDependency( (helpVar0 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? (XObservable) helpVar0.name() : (XObservable) FJ.nullXString
			, __$$FormulaID )).get(), null ) ) && FJ.toboolean( FJ.gt( (helpVar2 = (String) ((XString) addDependency( (helpVar1 = (EditWorkSchemaController) addDependency( getPrivate_controller()
			, __$$FormulaID ).get()) != null ? (XObservable) helpVar1.name() : (XObservable) FJ.nullXString
			, __$$FormulaID )).get()) != null ? Integer.valueOf( helpVar2.length() ) : null, FJ.toInteger( 0 ) ) ) );
    }

    private void fj_8() throws ValidationException {
        // This only ever sets the changed flag to true and never clears it. The controller must be
        // non-null here, because it is dereferenced without a check.
        FJ.set( getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean( true ) );
    }

    private com.renvorio.hap.base.datadriven.XObservable fj_9() throws ValidationException {
        int __$$FormulaID = 9;
        clearDependencies( __$$FormulaID );
        Workschema helpVar0;
        // The field gets the code observable itself, not its current value, so only the schema is
        // recorded as a dependency here. A null schema gives FJ.nullXString instead of null.
        return (helpVar0 = (Workschema) addDependency( getPrivate_currentWorkschema(), __$$FormulaID )
			.get()) != null ? (XObservable) helpVar0.code() : (XObservable) FJ.nullXString;
    }

    private void fj_10() throws ValidationException {
        EditWorkSchemaController helpVar0;
        // A null controller turns the copy into a no-op. The current workschema, however, must be
        // non-null, because its code() is read without a check.
        if ((helpVar0 = getEditWorkSchemaController()) != null)
			helpVar0.copyToClipboard((String) ((Workschema) getPrivate_currentWorkschema().get()).code().get());
		else
			FJ.nop();
    }

    private void fj_11() throws ValidationException {
        // Same effect as fj_8: the changed flag is set to true, with the controller assumed
        // non-null.
        FJ.set( getEditWorkSchemaController().workschemaHasChanged(), FJ.toBoolean( true ) );
    }

}
