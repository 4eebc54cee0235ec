/*
 * Supplies the default icons and button captions for the database GUI. Each icon getter loads one
 * fixed PNG from an absolute classpath path into a new ImageIcon, and each text getter looks up
 * one fixed key in the "bundles.database.dialog" resource bundle. Most icons come in pairs: a
 * normal image and a disabled image, kept under sibling "normal" and "disabled" folders with the
 * same file name. The bundle is loaded when the object is built and reloaded by localeHasChanged,
 * so captions read after a reload follow the default locale at that moment. A missing image yields
 * null, while a missing caption key throws; the button decoration type is only stored here for
 * callers to read.
 */
package com.melrano.api.central.common.view;

import com.melrano.api.common.ILptsCharSetLocaleListener;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * The Class TLptsDefaultGuiIconSet.
 */
public class TLptsDefaultGuiIconSet implements ILptsGuiIconSet, ILptsCharSetLocaleListener {

    /** The dialog bundle. */
    private ResourceBundle dialogBundle = ResourceBundle.getBundle("bundles.database.dialog");
    /** The button decoration type. */
    private BUTTON_DECORATION_TYPE buttonDecorationType = BUTTON_DECORATION_TYPE.SHOW_BUTTON_ICON_AND_DESCRIPTION;

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getButtonDecorationType()
     */
    @Override
    public ILptsGuiIconSet.BUTTON_DECORATION_TYPE getButtonDecorationType() {
        // Returns the value last passed to the setter, or SHOW_BUTTON_ICON_AND_DESCRIPTION if the
        // setter was never called. No code in this class reads it to choose between the icon
        // getters and the caption getters.
        return buttonDecorationType;
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#setButtonDecorationType(ILptsGuiIconSet.BUTTON_DECORATION_TYPE)
     */
    @Override
    public void setButtonDecorationType(ILptsGuiIconSet.BUTTON_DECORATION_TYPE buttonDecorationType) {
        // Stores the value exactly as given, including null, without any check.
        // getButtonDecorationType then hands back that same value, so a caller that reads it must
        // handle null if null was set.
        this.buttonDecorationType = buttonDecorationType;
    }

    /* (non-Javadoc)
     * @see ILptsCharSetLocaleListener#localeHasChanged(java.lang.String, java.lang.String)
     */
    @Override
    public void localeHasChanged(String oldLocale, String newLocale) {
        // Both locale arguments are ignored. getBundle with only a base name resolves against
        // Locale.getDefault(), so the reload produces a different bundle only if the default
        // locale has already changed when this runs. Replacing the field makes every text getter
        // called afterwards read the new bundle, while captions fetched earlier keep their old
        // wording. A missing bundle throws MissingResourceException here, just as it would when
        // the object is built.
        dialogBundle = ResourceBundle.getBundle("bundles.database.dialog");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogDebugIcon()
     */
    @Override
    public ImageIcon getLogDebugIcon() {
        // The path starts with a slash, so Class.getResource resolves it from the classpath root
        // rather than from this class's package folder. Every icon getter below relies on this.
        try {
            // Loads cross.png from the 24 log folder. The four log icons have no disabled
            // counterparts, and a new ImageIcon is built on every call because the class keeps no
            // icon fields.
            return new ImageIcon(this.getClass().getResource("/images/24/cross.png"));

        } catch (Exception e) {
            // If the image is absent, getResource returns null and the ImageIcon(URL) constructor
            // fails on it, so this catch turns a missing file into a null icon that callers must
            // accept. A file that exists but cannot be decoded does not reach this catch;
            // ImageIcon reports that through its load status instead.
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogMessageIcon()
     */
    @Override
    public ImageIcon getLogMessageIcon() {
        try {
            // Info.png starts with a capital letter. Lookups inside a jar are case-sensitive, so
            // this string must match the packaged file name exactly.
            return new ImageIcon(this.getClass().getResource("/images/24/Info.png"));

        } catch (Exception e) {
            // Same null fallback as every other icon getter, so the caller receives no image
            // rather than an exception.
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogErrorIcon()
     */
    @Override
    public ImageIcon getLogErrorIcon() {
        try {
            // Error.png sits in the same 24 folder as the debug, message and warning icons, so all
            // four log icons come from one folder.
            return new ImageIcon(this.getClass().getResource("/images/24/Error.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogWarningIcon()
     */
    @Override
    public ImageIcon getLogWarningIcon() {
        try {
            // Loaded fresh on each call like the other log icons; a caller that wants one shared
            // instance must keep it itself.
            return new ImageIcon(this.getClass().getResource("/images/24/Warning.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementNormalFormatIcon()
     */
    @Override
    public ImageIcon getSelectStatementNormalFormatIcon() {
        try {
            // First of the select-statement pairs. The normal image comes from
            // images/select/normal/16 and its disabled twin from images/select/disabled/16, both
            // named configuration.png.
            return new ImageIcon(this.getClass().getResource("/images/select/normal/16/configuration.png"));

        } catch (Exception e) {
            // A failed lookup returns null here too; nothing is logged, so a wrong path shows up
            // only as a missing image.
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementDisabledFormatIcon()
     */
    @Override
    public ImageIcon getSelectStatementDisabledFormatIcon() {
        try {
            // Disabled counterpart of the format icon. Both getters of a pair use the same file
            // name across the two folders, so renaming an image means renaming it in both folders.
            return new ImageIcon(this.getClass().getResource("/images/select/disabled/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementFormatText()
     */
    @Override
    public String getSelectStatementFormatText() {
        // Text getters read the dialogBundle field on every call, so after localeHasChanged they
        // return the new bundle's wording. Unlike the icon getters, there is no try/catch: a
        // missing key throws MissingResourceException to the caller.
        return dialogBundle.getString("TLptsSelectStatement.formatText.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementNormalModifiedIcon()
     */
    @Override
    public ImageIcon getSelectStatementNormalModifiedIcon() {
        try {
            // modify.png backs the select modified button. Its caption key follows the
            // TLptsSelectStatement.<name>.text pattern shared by all the select captions.
            return new ImageIcon(this.getClass().getResource("/images/select/normal/16/modify.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementDisabledModifiedIcon()
     */
    @Override
    public ImageIcon getSelectStatementDisabledModifiedIcon() {
        try {
            // Disabled modify.png from the parallel select folder.
            return new ImageIcon(this.getClass().getResource("/images/select/disabled/16/modify.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementModifiedText()
     */
    @Override
    public String getSelectStatementModifiedText() {
        // Key TLptsSelectStatement.modifiedButton.text. The format caption above uses formatText
        // rather than a Button suffix, so key names are not uniform and must be copied exactly.
        return dialogBundle.getString("TLptsSelectStatement.modifiedButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementNormalSaveIcon()
     */
    @Override
    public ImageIcon getSelectStatementNormalSaveIcon() {
        try {
            // The select save pair loads tick.png, while the create save pair further down loads
            // check.png; each getter names its own file.
            return new ImageIcon(this.getClass().getResource("/images/select/normal/16/tick.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementDisabledSaveIcon()
     */
    @Override
    public ImageIcon getSelectStatementDisabledSaveIcon() {
        try {
            // Disabled tick.png, taken from the same depth of folders as the normal one.
            return new ImageIcon(this.getClass().getResource("/images/select/disabled/16/tick.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementSaveText()
     */
    @Override
    public String getSelectStatementSaveText() {
        // Caption key TLptsSelectStatement.saveButton.text, which goes with the tick icons above.
        return dialogBundle.getString("TLptsSelectStatement.saveButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementNormalClearIcon()
     */
    @Override
    public ImageIcon getSelectStatementNormalClearIcon() {
        try {
            // clear.png from the select folders. The create and update sections load files of the
            // same name from their own folders, so each section's images can differ.
            return new ImageIcon(this.getClass().getResource("/images/select/normal/16/clear.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementDisabledClearIcon()
     */
    @Override
    public ImageIcon getSelectStatementDisabledClearIcon() {
        try {
            // Disabled clear.png for the select section.
            return new ImageIcon(this.getClass().getResource("/images/select/disabled/16/clear.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementClearText()
     */
    @Override
    public String getSelectStatementClearText() {
        // Resolved against whichever bundle is held now; a caption read before a locale change is
        // not updated by that change.
        return dialogBundle.getString("TLptsSelectStatement.clearButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementNormalCriteriaIcon()
     */
    @Override
    public ImageIcon getSelectStatementNormalCriteriaIcon() {
        try {
            // criteria.png pair for the select criteria button.
            return new ImageIcon(this.getClass().getResource("/images/select/normal/16/criteria.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementDisabledCriteriaIcon()
     */
    @Override
    public ImageIcon getSelectStatementDisabledCriteriaIcon() {
        try {
            // Disabled criteria.png from images/select/disabled/16.
            return new ImageIcon(this.getClass().getResource("/images/select/disabled/16/criteria.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementCriteriaText()
     */
    @Override
    public String getSelectStatementCriteriaText() {
        // Key TLptsSelectStatement.criteriaButton.text.
        return dialogBundle.getString("TLptsSelectStatement.criteriaButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementNormalViewIcon()
     */
    @Override
    public ImageIcon getSelectStatementNormalViewIcon() {
        try {
            // viewData.png uses mixed case in its name, which has to match the packaged file
            // exactly for jar lookups.
            return new ImageIcon(this.getClass().getResource("/images/select/normal/16/viewData.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementDisabledViewIcon()
     */
    @Override
    public ImageIcon getSelectStatementDisabledViewIcon() {
        try {
            // Disabled viewData.png, with the same mixed-case name.
            return new ImageIcon(this.getClass().getResource("/images/select/disabled/16/viewData.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSelectStatementViewText()
     */
    @Override
    public String getSelectStatementViewText() {
        // Last select caption, so the select section supplies six captions for its six icon pairs.
        return dialogBundle.getString("TLptsSelectStatement.viewButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementNormalFormatIcon()
     */
    @Override
    public ImageIcon getCreateStatementNormalFormatIcon() {
        try {
            // The create-statement section mirrors the select layout under images/create, where
            // the normal and disabled folders each hold a 16 folder.
            return new ImageIcon(this.getClass().getResource("/images/create/normal/16/configuration.png"));

        } catch (Exception e) {
            // Returns null on a missing image, as everywhere in this class.
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementDisabledFormatIcon()
     */
    @Override
    public ImageIcon getCreateStatementDisabledFormatIcon() {
        try {
            // Disabled configuration.png from images/create.
            return new ImageIcon(this.getClass().getResource("/images/create/disabled/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementFormatText()
     */
    @Override
    public String getCreateStatementFormatText() {
        // Create captions use the TLptsCreateStatement prefix; the format entry again ends in
        // formatText.text.
        return dialogBundle.getString("TLptsCreateStatement.formatText.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementNormalModifiedIcon()
     */
    @Override
    public ImageIcon getCreateStatementNormalModifiedIcon() {
        try {
            // modify.png from the create folders rather than the select ones.
            return new ImageIcon(this.getClass().getResource("/images/create/normal/16/modify.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementDisabledModifiedIcon()
     */
    @Override
    public ImageIcon getCreateStatementDisabledModifiedIcon() {
        try {
            // Disabled modify.png for the create section.
            return new ImageIcon(this.getClass().getResource("/images/create/disabled/16/modify.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementModifiedText()
     */
    @Override
    public String getCreateStatementModifiedText() {
        // Key TLptsCreateStatement.modifiedButton.text.
        return dialogBundle.getString("TLptsCreateStatement.modifiedButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementNormalClearIcon()
     */
    @Override
    public ImageIcon getCreateStatementNormalClearIcon() {
        try {
            // clear.png under images/create.
            return new ImageIcon(this.getClass().getResource("/images/create/normal/16/clear.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementDisabledClearIcon()
     */
    @Override
    public ImageIcon getCreateStatementDisabledClearIcon() {
        try {
            // Disabled clear.png under images/create.
            return new ImageIcon(this.getClass().getResource("/images/create/disabled/16/clear.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementClearText()
     */
    @Override
    public String getCreateStatementClearText() {
        // Key TLptsCreateStatement.clearButton.text.
        return dialogBundle.getString("TLptsCreateStatement.clearButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementNormalCreateIcon()
     */
    @Override
    public ImageIcon getCreateStatementNormalCreateIcon() {
        try {
            // create.png appears only in the create section; the next getter loads its disabled
            // twin.
            return new ImageIcon(this.getClass().getResource("/images/create/normal/16/create.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementDisabledCreateIcon()
     */
    @Override
    public ImageIcon getCreateStatementDisabledCreateIcon() {
        try {
            // Disabled create.png.
            return new ImageIcon(this.getClass().getResource("/images/create/disabled/16/create.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementCreateText()
     */
    @Override
    public String getCreateStatementCreateText() {
        // Key TLptsCreateStatement.createButton.text.
        return dialogBundle.getString("TLptsCreateStatement.createButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementNormalSaveIcon()
     */
    @Override
    public ImageIcon getCreateStatementNormalSaveIcon() {
        try {
            // The create save icon is check.png, not tick.png as in the select section.
            return new ImageIcon(this.getClass().getResource("/images/create/normal/16/check.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementDisabledSaveIcon()
     */
    @Override
    public ImageIcon getCreateStatementDisabledSaveIcon() {
        try {
            // Disabled check.png; together with the normal one it forms the create save pair.
            return new ImageIcon(this.getClass().getResource("/images/create/disabled/16/check.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCreateStatementSaveText()
     */
    @Override
    public String getCreateStatementSaveText() {
        // The save caption reads the checkButton key, so the getter name and the bundle key
        // differ. Renaming the key in the bundle means editing this string.
        return dialogBundle.getString("TLptsCreateStatement.checkButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementNormalFormatIcon()
     */
    @Override
    public ImageIcon getUpdateStatementNormalFormatIcon() {
        try {
            // The update section follows the same layout under images/update.
            return new ImageIcon(this.getClass().getResource("/images/update/normal/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementDisabledFormatIcon()
     */
    @Override
    public ImageIcon getUpdateStatementDisabledFormatIcon() {
        try {
            // Disabled configuration.png for the update section.
            return new ImageIcon(this.getClass().getResource("/images/update/disabled/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementFormatText()
     */
    @Override
    public String getUpdateStatementFormatText() {
        // Key TLptsUpdateStatement.formatText.text.
        return dialogBundle.getString("TLptsUpdateStatement.formatText.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementNormalModifiedIcon()
     */
    @Override
    public ImageIcon getUpdateStatementNormalModifiedIcon() {
        try {
            // modify.png from the update folders.
            return new ImageIcon(this.getClass().getResource("/images/update/normal/16/modify.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementDisabledModifiedIcon()
     */
    @Override
    public ImageIcon getUpdateStatementDisabledModifiedIcon() {
        try {
            // Disabled modify.png from images/update/disabled/16.
            return new ImageIcon(this.getClass().getResource("/images/update/disabled/16/modify.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementModifiedText()
     */
    @Override
    public String getUpdateStatementModifiedText() {
        // Key TLptsUpdateStatement.modifiedButton.text.
        return dialogBundle.getString("TLptsUpdateStatement.modifiedButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementNormalCheckIcon()
     */
    @Override
    public ImageIcon getUpdateStatementNormalCheckIcon() {
        try {
            // check.png here backs the update check button; the create save pair loads a file of
            // the same name from images/create.
            return new ImageIcon(this.getClass().getResource("/images/update/normal/16/check.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementDisabledCheckIcon()
     */
    @Override
    public ImageIcon getUpdateStatementDisabledCheckIcon() {
        try {
            // Disabled check.png for the update section.
            return new ImageIcon(this.getClass().getResource("/images/update/disabled/16/check.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementCheckText()
     */
    @Override
    public String getUpdateStatementCheckText() {
        // Key TLptsUpdateStatement.checkButton.text. It uses the same button key name as the
        // create save caption, but under the update prefix.
        return dialogBundle.getString("TLptsUpdateStatement.checkButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementNormalExecuteIcon()
     */
    @Override
    public ImageIcon getUpdateStatementNormalExecuteIcon() {
        try {
            // execute.png appears only in the update section.
            return new ImageIcon(this.getClass().getResource("/images/update/normal/16/execute.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementDisabledExecuteIcon()
     */
    @Override
    public ImageIcon getUpdateStatementDisabledExecuteIcon() {
        try {
            // Disabled execute.png.
            return new ImageIcon(this.getClass().getResource("/images/update/disabled/16/execute.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementExecuteText()
     */
    @Override
    public String getUpdateStatementExecuteText() {
        // Key TLptsUpdateStatement.executeButton.text.
        return dialogBundle.getString("TLptsUpdateStatement.executeButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementNormalClearIcon()
     */
    @Override
    public ImageIcon getUpdateStatementNormalClearIcon() {
        try {
            // clear.png under images/update.
            return new ImageIcon(this.getClass().getResource("/images/update/normal/16/clear.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementDisabledClearIcon()
     */
    @Override
    public ImageIcon getUpdateStatementDisabledClearIcon() {
        try {
            // Disabled clear.png under images/update.
            return new ImageIcon(this.getClass().getResource("/images/update/disabled/16/clear.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getUpdateStatementClearText()
     */
    @Override
    public String getUpdateStatementClearText() {
        // Last update caption; the update section supplies five captions, each matched by an icon
        // pair.
        return dialogBundle.getString("TLptsUpdateStatement.clearButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogConfigurationNormalIcon()
     */
    @Override
    public ImageIcon getLogConfigurationNormalIcon() {
        try {
            // Uses a folder named Log with a capital L, unlike the lowercase folders elsewhere.
            // Inside a jar the case must match the packaged folder.
            return new ImageIcon(this.getClass().getResource("/images/Log/normal/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogConfigurationDisabledIcon()
     */
    @Override
    public ImageIcon getLogConfigurationDisabledIcon() {
        try {
            // Disabled variant from images/Log/disabled/16.
            return new ImageIcon(this.getClass().getResource("/images/Log/disabled/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getLogConfigurationText()
     */
    @Override
    public String getLogConfigurationText() {
        // The key is all lowercase and dotted, tlptsmessagedialog.log.configuration, unlike the
        // TLpts-prefixed .text keys of the other captions.
        return dialogBundle.getString("tlptsmessagedialog.log.configuration");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaNormalPreviewIcon()
     */
    @Override
    public ImageIcon getCriteriaNormalPreviewIcon() {
        try {
            // The criteria preview, save and exit icons come from 24 folders, while the criteria
            // add and delete icons further down come from 16 folders.
            return new ImageIcon(this.getClass().getResource("/images/criteria/normal/24/preview.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaDisabledPreviewIcon()
     */
    @Override
    public ImageIcon getCriteriaDisabledPreviewIcon() {
        try {
            // Disabled preview.png from images/criteria/disabled/24.
            return new ImageIcon(this.getClass().getResource("/images/criteria/disabled/24/preview.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaPreviewText()
     */
    @Override
    public String getCriteriaPreviewText() {
        // Key TLptsCriteria.previewButton.text.
        return dialogBundle.getString("TLptsCriteria.previewButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaNormalSaveIcon()
     */
    @Override
    public ImageIcon getCriteriaNormalSaveIcon() {
        try {
            // save.png from images/criteria/normal/24.
            return new ImageIcon(this.getClass().getResource("/images/criteria/normal/24/save.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaDisabledSaveIcon()
     */
    @Override
    public ImageIcon getCriteriaDisabledSaveIcon() {
        try {
            // Disabled save.png from the 24 criteria folder.
            return new ImageIcon(this.getClass().getResource("/images/criteria/disabled/24/save.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaSaveText()
     */
    @Override
    public String getCriteriaSaveText() {
        // Key TLptsCriteria.saveButton.text.
        return dialogBundle.getString("TLptsCriteria.saveButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaNormalExitIcon()
     */
    @Override
    public ImageIcon getCriteriaNormalExitIcon() {
        try {
            // exit.png from the 24 criteria folders.
            return new ImageIcon(this.getClass().getResource("/images/criteria/normal/24/exit.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaDisabledExitIcon()
     */
    @Override
    public ImageIcon getCriteriaDisabledExitIcon() {
        try {
            // Disabled exit.png.
            return new ImageIcon(this.getClass().getResource("/images/criteria/disabled/24/exit.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaExitText()
     */
    @Override
    public String getCriteriaExitText() {
        // Key TLptsCriteria.exitButton.text.
        return dialogBundle.getString("TLptsCriteria.exitButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaNormalAddItemIcon()
     */
    @Override
    public ImageIcon getCriteriaNormalAddItemIcon() {
        try {
            // add.png switches to the 16 criteria folders.
            return new ImageIcon(this.getClass().getResource("/images/criteria/normal/16/add.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaDisabledAddItemIcon()
     */
    @Override
    public ImageIcon getCriteriaDisabledAddItemIcon() {
        try {
            // Disabled add.png from images/criteria/disabled/16.
            return new ImageIcon(this.getClass().getResource("/images/criteria/disabled/16/add.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaAddItemText()
     */
    @Override
    public String getCriteriaAddItemText() {
        // The caption key uses addButton even though the getter speaks of adding an item.
        return dialogBundle.getString("TLptsCriteria.addButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaNormalDeleteItemIcon()
     */
    @Override
    public ImageIcon getCriteriaNormalDeleteItemIcon() {
        try {
            // delete.png from the 16 criteria folders.
            return new ImageIcon(this.getClass().getResource("/images/criteria/normal/16/delete.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaDisabledDeleteItemIcon()
     */
    @Override
    public ImageIcon getCriteriaDisabledDeleteItemIcon() {
        try {
            // Disabled delete.png.
            return new ImageIcon(this.getClass().getResource("/images/criteria/disabled/16/delete.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getCriteriaDeleteItemText()
     */
    @Override
    public String getCriteriaDeleteItemText() {
        // Key TLptsCriteria.deleteButton.text.
        return dialogBundle.getString("TLptsCriteria.deleteButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatNormalMinIcon()
     */
    @Override
    public ImageIcon getFloatNormalMinIcon() {
        try {
            // The min icon loads preferred.png, so the file name and the getter name differ. The
            // caption below reads the preferredButton key to match the file.
            return new ImageIcon(this.getClass().getResource("/images/float/normal/16/preferred.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatDisabledMinIcon()
     */
    @Override
    public ImageIcon getFloatDisabledMinIcon() {
        try {
            // Disabled preferred.png from images/float/disabled/16.
            return new ImageIcon(this.getClass().getResource("/images/float/disabled/16/preferred.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatMinText()
     */
    @Override
    public String getFloatMinText() {
        // Key TLptsFloatDialog.preferredButton.text.
        return dialogBundle.getString("TLptsFloatDialog.preferredButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatNormalMaxIcon()
     */
    @Override
    public ImageIcon getFloatNormalMaxIcon() {
        try {
            // max.png from images/float.
            return new ImageIcon(this.getClass().getResource("/images/float/normal/16/max.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatDisabledMaxIcon()
     */
    @Override
    public ImageIcon getFloatDisabledMaxIcon() {
        try {
            // Disabled max.png.
            return new ImageIcon(this.getClass().getResource("/images/float/disabled/16/max.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatMaxText()
     */
    @Override
    public String getFloatMaxText() {
        // Key TLptsFloatDialog.maxButton.text.
        return dialogBundle.getString("TLptsFloatDialog.maxButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatNormalJoinIcon()
     */
    @Override
    public ImageIcon getFloatNormalJoinIcon() {
        try {
            // join.png pair for the float section.
            return new ImageIcon(this.getClass().getResource("/images/float/normal/16/join.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatDisabledJoinIcon()
     */
    @Override
    public ImageIcon getFloatDisabledJoinIcon() {
        try {
            // Disabled join.png.
            return new ImageIcon(this.getClass().getResource("/images/float/disabled/16/join.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatJoinText()
     */
    @Override
    public String getFloatJoinText() {
        // Key TLptsFloatDialog.joinButton.text.
        return dialogBundle.getString("TLptsFloatDialog.joinButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatNormalDetachIcon()
     */
    @Override
    public ImageIcon getFloatNormalDetachIcon() {
        try {
            // detach.png pair.
            return new ImageIcon(this.getClass().getResource("/images/float/normal/16/detach.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatDisabledDetachIcon()
     */
    @Override
    public ImageIcon getFloatDisabledDetachIcon() {
        try {
            // Disabled detach.png.
            return new ImageIcon(this.getClass().getResource("/images/float/disabled/16/detach.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatDetachText()
     */
    @Override
    public String getFloatDetachText() {
        // Key TLptsFloatDialog.detachButton.text.
        return dialogBundle.getString("TLptsFloatDialog.detachButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatNormalCloseIcon()
     */
    @Override
    public ImageIcon getFloatNormalCloseIcon() {
        try {
            // close.png pair, the last of the float section's five.
            return new ImageIcon(this.getClass().getResource("/images/float/normal/16/close.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatDisabledCloseIcon()
     */
    @Override
    public ImageIcon getFloatDisabledCloseIcon() {
        try {
            // Disabled close.png.
            return new ImageIcon(this.getClass().getResource("/images/float/disabled/16/close.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getFloatCloseText()
     */
    @Override
    public String getFloatCloseText() {
        // Key TLptsFloatDialog.closeButton.text.
        return dialogBundle.getString("TLptsFloatDialog.closeButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionNormalOkIcon()
     */
    @Override
    public ImageIcon getExpressionNormalOkIcon() {
        try {
            // ok.png from images/expression. The between variants below sit one folder deeper,
            // under images/expression/between, so the two sets can hold different files of the
            // same name.
            return new ImageIcon(this.getClass().getResource("/images/expression/normal/16/ok.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionDisabledOkIcon()
     */
    @Override
    public ImageIcon getExpressionDisabledOkIcon() {
        try {
            // Disabled ok.png for the plain expression set.
            return new ImageIcon(this.getClass().getResource("/images/expression/disabled/16/ok.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionOkText()
     */
    @Override
    public String getExpressionOkText() {
        // Key TLptsExpressionDrop.okButton.text.
        return dialogBundle.getString("TLptsExpressionDrop.okButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionNormalCancelIcon()
     */
    @Override
    public ImageIcon getExpressionNormalCancelIcon() {
        try {
            // cancel.png from images/expression.
            return new ImageIcon(this.getClass().getResource("/images/expression/normal/16/cancel.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionDisabledCancelIcon()
     */
    @Override
    public ImageIcon getExpressionDisabledCancelIcon() {
        try {
            // Disabled cancel.png for the plain expression set.
            return new ImageIcon(this.getClass().getResource("/images/expression/disabled/16/cancel.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionCancelText()
     */
    @Override
    public String getExpressionCancelText() {
        // Key TLptsExpressionDrop.cancelButton.text.
        return dialogBundle.getString("TLptsExpressionDrop.cancelButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionBetweenNormalOkIcon()
     */
    @Override
    public ImageIcon getExpressionBetweenNormalOkIcon() {
        try {
            // The between ok icon loads from images/expression/between/normal/16.
            return new ImageIcon(this.getClass().getResource("/images/expression/between/normal/16/ok.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionBetweenDisabledOkIcon()
     */
    @Override
    public ImageIcon getExpressionBetweenDisabledOkIcon() {
        try {
            // Disabled between ok.png.
            return new ImageIcon(this.getClass().getResource("/images/expression/between/disabled/16/ok.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionBetweenOkText()
     */
    @Override
    public String getExpressionBetweenOkText() {
        // A separate key prefix, TLptsExpressionBetweenDrop, lets the between captions be worded
        // differently from the plain expression ones.
        return dialogBundle.getString("TLptsExpressionBetweenDrop.okButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionBetweenNormalCancelIcon()
     */
    @Override
    public ImageIcon getExpressionBetweenNormalCancelIcon() {
        try {
            // cancel.png from the between folders.
            return new ImageIcon(this.getClass().getResource("/images/expression/between/normal/16/cancel.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionBetweenDisabledCancelIcon()
     */
    @Override
    public ImageIcon getExpressionBetweenDisabledCancelIcon() {
        try {
            // Disabled between cancel.png.
            return new ImageIcon(this.getClass().getResource("/images/expression/between/disabled/16/cancel.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getExpressionBetweenCancelText()
     */
    @Override
    public String getExpressionBetweenCancelText() {
        // Key TLptsExpressionBetweenDrop.cancelButton.text.
        return dialogBundle.getString("TLptsExpressionBetweenDrop.cancelButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSqlFormatNormalProceedIcon()
     */
    @Override
    public ImageIcon getSqlFormatNormalProceedIcon() {
        try {
            // proceed.png from the 24 sqlformat folders.
            return new ImageIcon(this.getClass().getResource("/images/sqlformat/normal/24/proceed.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSqlFormatDisabledProceedIcon()
     */
    @Override
    public ImageIcon getSqlFormatDisabledProceedIcon() {
        try {
            // Disabled proceed.png.
            return new ImageIcon(this.getClass().getResource("/images/sqlformat/disabled/24/proceed.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getSqlFormatProceedIconText()
     */
    @Override
    public String getSqlFormatProceedIconText() {
        // Key TLptsSqlStringFormatDrop.proceedButton.text; this section has one icon pair and one
        // caption.
        return dialogBundle.getString("TLptsSqlStringFormatDrop.proceedButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataNormalConfigurationIcon()
     */
    @Override
    public ImageIcon getViewDataNormalConfigurationIcon() {
        try {
            // configuration.png from images/viewdataitempanel, a folder name distinct from the
            // configuration images of the other sections.
            return new ImageIcon(this.getClass().getResource("/images/viewdataitempanel/normal/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataDisabledConfigurationIcon()
     */
    @Override
    public ImageIcon getViewDataDisabledConfigurationIcon() {
        try {
            // Disabled configuration.png for the view data panel.
            return new ImageIcon(this.getClass().getResource("/images/viewdataitempanel/disabled/16/configuration.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataConfigurationText()
     */
    @Override
    public String getViewDataConfigurationText() {
        // Key TLptsViewDataItemPanel.configurationButton.text.
        return dialogBundle.getString("TLptsViewDataItemPanel.configurationButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataNormalInterruptIcon()
     */
    @Override
    public ImageIcon getViewDataNormalInterruptIcon() {
        try {
            // interrupt.png pair.
            return new ImageIcon(this.getClass().getResource("/images/viewdataitempanel/normal/16/interrupt.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataDisabledInterruptIcon()
     */
    @Override
    public ImageIcon getViewDataDisabledInterruptIcon() {
        try {
            // Disabled interrupt.png.
            return new ImageIcon(this.getClass().getResource("/images/viewdataitempanel/disabled/16/interrupt.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataInterruptText()
     */
    @Override
    public String getViewDataInterruptText() {
        // Key TLptsViewDataItemPanel.interruptButton.text.
        return dialogBundle.getString("TLptsViewDataItemPanel.interruptButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataNextText()
     */
    @Override
    public String getViewDataNextText() {
        // The next, last, previous and first captions have no icon getters in this class; they
        // supply text only.
        return dialogBundle.getString("TLptsViewDataItemPanel.nextButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataLastText()
     */
    @Override
    public String getViewDataLastText() {
        // Key TLptsViewDataItemPanel.lastButton.text.
        return dialogBundle.getString("TLptsViewDataItemPanel.lastButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataPreviousText()
     */
    @Override
    public String getViewDataPreviousText() {
        // Key TLptsViewDataItemPanel.previousButton.text.
        return dialogBundle.getString("TLptsViewDataItemPanel.previousButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getViewDataFirstText()
     */
    @Override
    public String getViewDataFirstText() {
        // Key TLptsViewDataItemPanel.firstButton.text.
        return dialogBundle.getString("TLptsViewDataItemPanel.firstButton.text");
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeSelectStatementIcon()
     */
    @Override
    public ImageIcon getConnectionTreeSelectStatementIcon() {
        try {
            // The connection tree icons reverse the folder order, with the numbered folder first
            // and then normal, and have no disabled variants. Their file names contain spaces and
            // capitals, so they must be written exactly as packaged.
            return new ImageIcon(this.getClass().getResource("/images/database/16/normal/SQL Monitor.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeCreateStatementIcon()
     */
    @Override
    public ImageIcon getConnectionTreeCreateStatementIcon() {
        try {
            // Add Record.png is another name containing a space.
            return new ImageIcon(this.getClass().getResource("/images/database/16/normal/Add Record.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeUpdateStatementIcon()
     */
    @Override
    public ImageIcon getConnectionTreeUpdateStatementIcon() {
        try {
            // Update SQL.png, from the same 16/normal database folder.
            return new ImageIcon(this.getClass().getResource("/images/database/16/normal/Update SQL.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeRemoveStatementIcon()
     */
    @Override
    public ImageIcon getConnectionTreeRemoveStatementIcon() {
        try {
            // Delete record.png has a lowercase r, unlike Add Record.png; the lookup needs the
            // exact spelling.
            return new ImageIcon(this.getClass().getResource("/images/database/16/normal/Delete record.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeQuestionIcon()
     */
    @Override
    public ImageIcon getConnectionTreeQuestionIcon() {
        try {
            // Query.png is the only icon taken from a 32 folder; the other connection tree icons
            // come from 16.
            return new ImageIcon(this.getClass().getResource("/images/database/32/normal/Query.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeSQLIcon()
     */
    @Override
    public ImageIcon getConnectionTreeSQLIcon() {
        try {
            // SQL.png from the 16/normal database folder.
            return new ImageIcon(this.getClass().getResource("/images/database/16/normal/SQL.png"));

        } catch (Exception e) {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see ILptsGuiIconSet#getConnectionTreeDatabaseIcon()
     */
    @Override
    public ImageIcon getConnectionTreeDatabaseIcon() {
        try {
            // Database.png is the last icon; a missing file again yields null through the catch.
            return new ImageIcon(this.getClass().getResource("/images/database/16/normal/Database.png"));

        } catch (Exception e) {
            // As in every icon getter, the failure is swallowed without logging, so a wrong path
            // shows up only as a missing image.
            return null;
        }
    }
}
