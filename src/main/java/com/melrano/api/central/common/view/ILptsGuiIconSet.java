/*
 * Defines the images and captions a Swing GUI uses for its views: log levels, criteria editing,
 * the SELECT, UPDATE and CREATE statement editors, SQL formatting, data paging, floating windows,
 * connection tree nodes, expression dialogs and logging configuration. Most actions come as a
 * triple of a normal icon, a disabled icon and a caption. Log levels and tree nodes get an icon
 * alone, and the data paging steps get a caption alone. Alongside the images the set holds one
 * shared decoration type. TLptsDefaultButton fetches the current set through TLptsFactoryIcon and
 * reads that type inside its setText and setIcon, so a changed type reaches a button only when
 * those setters next run.
 */
package com.melrano.api.central.common.view;

import javax.swing.ImageIcon;

/**
 * Nothing here links a disabled icon to its normal icon or to its caption. A caller fetches each
 * one separately and hands them to the button, for example through the four-argument
 * TLptsDefaultButton constructor, which installs the disabled image with setDisabledIcon.
 */
public interface ILptsGuiIconSet {

	/**
	 * TLptsDefaultButton reads this through the current icon set. Its setText uses the button's
	 * own type when one was given with setButtonType, and otherwise the set's type. Its setIcon
	 * always uses the set's type and ignores the per-button one.
	 */
	public enum BUTTON_DECORATION_TYPE {
		/**
		 * Under this type setText stores and shows an empty caption, so the text passed in is
		 * dropped. Switching the type later does not restore it unless setText is called again
		 * with the text.
		 */
		SHOW_ONLY_BUTTON_ICON,
		/**
		 * Icon and caption both pass unchanged to JButton. A button behaves the same way when
		 * TLptsFactoryIcon returns no icon set.
		 */
		SHOW_BUTTON_ICON_AND_DESCRIPTION,
		/**
		 * Under this type setIcon discards the given icon and shows none. The exception is a
		 * button marked with setIsMenuWindowButton(true), which keeps its icon.
		 */
		SHOW_ONLY_BUTTON_DESCRIPTION
	}

	/**
	 *  Returns the momentary used button decoration type.
	 *
	 *  @return  the momentary used button decoration type
	 */
	abstract public BUTTON_DECORATION_TYPE getButtonDecorationType();

	/**
	 *  Sets the button decoration type for all buttons of the GUI icon set.
	 *
	 *  @param type - the button type to set
	 */
	abstract public void setButtonDecorationType(BUTTON_DECORATION_TYPE type);



	/**
	 *  LOG view icons.
	 */

	abstract public ImageIcon getLogDebugIcon();

	abstract public ImageIcon getLogMessageIcon();

	abstract public ImageIcon getLogErrorIcon();

	abstract public ImageIcon getLogWarningIcon();



	/**
	 *  Criteria view icons.
	 */

	abstract public ImageIcon getCriteriaNormalPreviewIcon();

	abstract public ImageIcon getCriteriaDisabledPreviewIcon();

	/**
	 * A caption like this one is blanked on any button whose effective type is
	 * SHOW_ONLY_BUTTON_ICON, so a button cannot rely on it to identify itself.
	 */
	abstract public String getCriteriaPreviewText();


	abstract public ImageIcon getCriteriaNormalSaveIcon();

	abstract public ImageIcon getCriteriaDisabledSaveIcon();

	abstract public String getCriteriaSaveText();


	abstract public ImageIcon getCriteriaNormalExitIcon();

	abstract public ImageIcon getCriteriaDisabledExitIcon();

	abstract public String getCriteriaExitText();


	abstract public ImageIcon getCriteriaNormalAddItemIcon();

	abstract public ImageIcon getCriteriaDisabledAddItemIcon();

	abstract public String getCriteriaAddItemText();


	abstract public ImageIcon getCriteriaNormalDeleteItemIcon();

	abstract public ImageIcon getCriteriaDisabledDeleteItemIcon();

	abstract public String getCriteriaDeleteItemText();



	/**
	 *  SELECT statement editor view icons.
	 */

	abstract public ImageIcon getSelectStatementNormalFormatIcon();

	abstract public ImageIcon getSelectStatementDisabledFormatIcon();

	/**
	 * Each statement editor has its own format, modified, save and clear entries, so an
	 * implementation may return different images for actions that share a name.
	 */
	abstract public String getSelectStatementFormatText();


	/**
	 *  UPDATE statement editor view icons.
	 */

	abstract public ImageIcon getUpdateStatementNormalFormatIcon();

	abstract public ImageIcon getUpdateStatementDisabledFormatIcon();

	abstract public String getUpdateStatementFormatText();


	/**
	 *  CREATE statement editor view icons.
	 */

	abstract public ImageIcon getCreateStatementNormalFormatIcon();

	abstract public ImageIcon getCreateStatementDisabledFormatIcon();

	abstract public String getCreateStatementFormatText();



	/**
	 *  SELECT statement editor view icons.
	 */

	abstract public ImageIcon getSelectStatementNormalModifiedIcon();

	abstract public ImageIcon getSelectStatementDisabledModifiedIcon();

	abstract public String getSelectStatementModifiedText();


	/**
	 *  UPDATE statement editor view icons.
	 */

	abstract public ImageIcon getUpdateStatementNormalModifiedIcon();

	abstract public ImageIcon getUpdateStatementDisabledModifiedIcon();

	abstract public String getUpdateStatementModifiedText();


	/**
	 *  CREATE statement editor view icons.
	 */

	abstract public ImageIcon getCreateStatementNormalModifiedIcon();

	abstract public ImageIcon getCreateStatementDisabledModifiedIcon();

	abstract public String getCreateStatementModifiedText();


	/**
	 *  SELECT statement editor view icons.
	 */

	abstract public ImageIcon getSelectStatementNormalSaveIcon();

	abstract public ImageIcon getSelectStatementDisabledSaveIcon();

	abstract public String getSelectStatementSaveText();


	/**
	 *  CREATE statement editor view icons.
	 */

	abstract public ImageIcon getCreateStatementNormalCreateIcon();

	abstract public ImageIcon getCreateStatementDisabledCreateIcon();

	/**
	 * The CREATE editor alone has a create action, and the UPDATE editor alone has check and
	 * execute actions.
	 */
	abstract public String getCreateStatementCreateText();


	/**
	 *  CREATE statement editor view icons.
	 */

	abstract public ImageIcon getCreateStatementNormalSaveIcon();

	abstract public ImageIcon getCreateStatementDisabledSaveIcon();

	abstract public String getCreateStatementSaveText();


	/**
	 *  CREATE statement editor view icons.
	 */

	abstract public ImageIcon getCreateStatementNormalClearIcon();

	abstract public ImageIcon getCreateStatementDisabledClearIcon();

	abstract public String getCreateStatementClearText();


	/**
	 *  UPDATE statement editor view icons.
	 */

	abstract public ImageIcon getUpdateStatementNormalCheckIcon();

	abstract public ImageIcon getUpdateStatementDisabledCheckIcon();

	abstract public String getUpdateStatementCheckText();


	abstract public ImageIcon getUpdateStatementNormalExecuteIcon();

	abstract public ImageIcon getUpdateStatementDisabledExecuteIcon();

	abstract public String getUpdateStatementExecuteText();


	abstract public ImageIcon getUpdateStatementNormalClearIcon();

	abstract public ImageIcon getUpdateStatementDisabledClearIcon();

	abstract public String getUpdateStatementClearText();


	/**
	 *  SELECT statement editor view icons.
	 */

	abstract public ImageIcon getSelectStatementNormalClearIcon();

	abstract public ImageIcon getSelectStatementDisabledClearIcon();

	abstract public String getSelectStatementClearText();


	abstract public ImageIcon getSelectStatementNormalCriteriaIcon();

	abstract public ImageIcon getSelectStatementDisabledCriteriaIcon();

	abstract public String getSelectStatementCriteriaText();


	abstract public ImageIcon getSelectStatementNormalViewIcon();

	abstract public ImageIcon getSelectStatementDisabledViewIcon();

	abstract public String getSelectStatementViewText();



	/**
	 *  SQL formatter view icons.
	 */

	abstract public ImageIcon getSqlFormatNormalProceedIcon();

	abstract public ImageIcon getSqlFormatDisabledProceedIcon();

	abstract public String getSqlFormatProceedIconText();



	/**
	 *  ViewData view icons.
	 */

	abstract public ImageIcon getViewDataNormalConfigurationIcon();

	abstract public ImageIcon getViewDataDisabledConfigurationIcon();

	abstract public String getViewDataConfigurationText();


	abstract public ImageIcon getViewDataNormalInterruptIcon();

	abstract public ImageIcon getViewDataDisabledInterruptIcon();

	abstract public String getViewDataInterruptText();


	/**
	 * The data view paging steps next, last, previous and first have captions only, with no icon
	 * getters, so a button built from them shows nothing under SHOW_ONLY_BUTTON_ICON.
	 */
	abstract public String getViewDataNextText();


	abstract public String getViewDataLastText();


	abstract public String getViewDataPreviousText();


	abstract public String getViewDataFirstText();



	/**
	 *  Float window views icons.
	 */

	abstract public ImageIcon getFloatNormalMinIcon();

	abstract public ImageIcon getFloatDisabledMinIcon();

	/**
	 * Float window entries follow the same normal, disabled and caption triple for minimize,
	 * maximize, join, detach and close.
	 */
	abstract public String getFloatMinText();


	abstract public ImageIcon getFloatNormalMaxIcon();

	abstract public ImageIcon getFloatDisabledMaxIcon();

	abstract public String getFloatMaxText();


	abstract public ImageIcon getFloatNormalJoinIcon();

	abstract public ImageIcon getFloatDisabledJoinIcon();

	abstract public String getFloatJoinText();


	abstract public ImageIcon getFloatNormalDetachIcon();

	abstract public ImageIcon getFloatDisabledDetachIcon();

	abstract public String getFloatDetachText();


	abstract public ImageIcon getFloatNormalCloseIcon();

	abstract public ImageIcon getFloatDisabledCloseIcon();

	abstract public String getFloatCloseText();



	/**
	 *  Data tree icons.
	 */

	abstract public ImageIcon getConnectionTreeSelectStatementIcon();

	/**
	 * Tree node icons have no disabled variant and no caption, unlike the button entries.
	 */
	abstract public ImageIcon getConnectionTreeCreateStatementIcon();

	abstract public ImageIcon getConnectionTreeUpdateStatementIcon();

	abstract public ImageIcon getConnectionTreeRemoveStatementIcon();

	abstract public ImageIcon getConnectionTreeQuestionIcon();

	abstract public ImageIcon getConnectionTreeSQLIcon();

	abstract public ImageIcon getConnectionTreeDatabaseIcon();



	/**
	 *  Criteria expression editor view icons.
	 */

	abstract public ImageIcon getExpressionNormalOkIcon();

	abstract public ImageIcon getExpressionDisabledOkIcon();

	/**
	 * The plain and the BETWEEN expression editors each have their own OK and Cancel entries, so
	 * each dialog's buttons can be styled separately.
	 */
	abstract public String getExpressionOkText();


	abstract public ImageIcon getExpressionNormalCancelIcon();

	abstract public ImageIcon getExpressionDisabledCancelIcon();

	abstract public String getExpressionCancelText();



	/**
	 *  BETWEEN - criteria expression editor view icons.
	 */

	abstract public ImageIcon getExpressionBetweenNormalOkIcon();

	abstract public ImageIcon getExpressionBetweenDisabledOkIcon();

	abstract public String getExpressionBetweenOkText();


	abstract public ImageIcon getExpressionBetweenNormalCancelIcon();

	abstract public ImageIcon getExpressionBetweenDisabledCancelIcon();

	abstract public String getExpressionBetweenCancelText();



	/**
	 *  Logging configuration view icons.
	 */

	abstract public ImageIcon getLogConfigurationNormalIcon();

	/**
	 * The logging configuration entry is one triple with no action part in its name, unlike the
	 * other button entries.
	 */
	abstract public ImageIcon getLogConfigurationDisabledIcon();

	abstract public String getLogConfigurationText();

}
