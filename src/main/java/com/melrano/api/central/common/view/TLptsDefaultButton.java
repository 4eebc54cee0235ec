package com.melrano.api.central.common.view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class TLptsDefaultButton extends JButton
{

	private Icon icon = null;
	private String text = "";
	private ILptsGuiIconSet.BUTTON_DECORATION_TYPE buttonType = null;
	private boolean menuWindowButton = false;
	
	
	public TLptsDefaultButton()
	{ 
		initialize(); 
	}
	
	
	public TLptsDefaultButton(Icon icon)
	{ 
		this.icon = icon;
		this.text = "";

		// The fields are assigned before initialize, which passes them through the
		// decoration-aware setIcon and setText.
		initialize(); 
	}
	
	
	public TLptsDefaultButton(String text)
	{ 
		this.text = text;

		initialize();
	}

	
	public TLptsDefaultButton(Action a)
	{ 
		super(a); 
		
		this.icon = getIcon();
		this.text = getText();
		
		initialize(); 
	}

	
	public TLptsDefaultButton(String text, Icon icon)
	{
		this.icon = icon;
		this.text = text;
		
		initialize(); 
	}
	
	
	public TLptsDefaultButton(String text, Icon icon, Icon rolloverIcon, Icon disabledIcon)
	{ 
		this.text = text; 
		this.icon = icon; 
		
		if (rolloverIcon != null)
		{
			setRolloverEnabled(true);
			setRolloverIcon(rolloverIcon);
		}
		
		setDisabledIcon(disabledIcon); 
		
		initialize(); 
	}
	

	/**
	 *  Gets the momentary used button decoration type of this button.
	 *    
	 *  @return  the button decoration type of the component
	 */
	public ILptsGuiIconSet.BUTTON_DECORATION_TYPE getButtonType()
	{
		return (buttonType);
	}
	

	/**
	 *  Sets the button decoration type for this button.
	 *    
	 *  @param type - the button type to set
	 */
	public void setButtonType(ILptsGuiIconSet.BUTTON_DECORATION_TYPE type)
	{
		buttonType = type;
	}


	/**
	 *  A special set for menu windows buttons. Their icon won't be removed
	 *  if the button decoration type is set SHOW_ONLY_BUTTON_DESCRIPTION.
	 *  
	 *  @param menuWindowButton - flag that menu window button is set
	 */
	
	public void setIsMenuWindowButton(boolean  menuWindowButton)
	{
		// Takes effect on the next setIcon call. The icon applied by the constructor has already
		// been filtered by then.
		this.menuWindowButton = menuWindowButton;
	}
	
	
	@Override
	public void setText(String text)
	{
		ILptsGuiIconSet.BUTTON_DECORATION_TYPE type = null;
		
		
		this.text = text;
		
		if (TLptsFactoryIcon.getGuiIconSet() == null)
		{
			super.setText(this.text);
			
			return;
		}
		
		// A null per-button type falls back to the type of the current icon set.
		if (buttonType == null)
		{
			type = TLptsFactoryIcon.getGuiIconSet().getButtonDecorationType();
		}
		else
		{
			type = buttonType;
		}
	
		if (type == ILptsGuiIconSet.BUTTON_DECORATION_TYPE.SHOW_ONLY_BUTTON_DESCRIPTION)
		{
			super.setText(this.text);
		}
		else
		if (type == ILptsGuiIconSet.BUTTON_DECORATION_TYPE.SHOW_ONLY_BUTTON_ICON)
		{
			/*
			 * Only icon is set, description has to be empty.   
			 */
			this.text = "";
			
			super.setText("");
		}
		else
		{
			super.setText(this.text);
		}
	}


	@Override
	public void setIcon(Icon icon)
	{
		ILptsGuiIconSet.BUTTON_DECORATION_TYPE type = null;
		
		
		this.icon = icon;
		
		/*
		 *  Only GUI icon sets are supported for automatic detection of
		 *  button decoration. Otherwise the standard style of the button
		 *  is used to show icon and text (description).
		 */
		
		if (TLptsFactoryIcon.getGuiIconSet() == null)
		{
			super.setIcon(this.icon);
			
			return;
		}

		type = TLptsFactoryIcon.getGuiIconSet().getButtonDecorationType();

		// Only the icon set's type is read here. The per-button type from setButtonType is
		// consulted in setText alone.
		if (type == ILptsGuiIconSet.BUTTON_DECORATION_TYPE.SHOW_ONLY_BUTTON_DESCRIPTION && !menuWindowButton)
		{
			/*
			 * Do not set icon at all, regardless of what icon is given.
			 */ 
			
			this.icon = null;

			super.setIcon(null); 
		}
		else
		if (type == ILptsGuiIconSet.BUTTON_DECORATION_TYPE.SHOW_ONLY_BUTTON_ICON)
		{
			/*
			 * Only icon has to be set. 
			 */ 
			
			super.setIcon(this.icon);
		}
		else
		{
			super.setIcon(this.icon);
		}

		// A new or removed icon can change the preferred size, so layout is redone.
		invalidate();
		repaint();
	}
	
	
	private void initialize()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
		// Keeps the button out of keyboard focus, so clicking it does not take focus from the
		// component that holds it.
		setFocusable(false);
		
		/*
		 * Apply the stored icon and text through the decoration aware setters.
		 */
		
		setIcon(icon);
		setText(text);
		
		invalidate();
		repaint();
		
		addMouseListener
		(
			new MouseListener()
			{
				private Color originalBackground = getBackground();
				
				@Override
				public void mouseClicked(MouseEvent e){}
				
				@Override
				public void mousePressed(MouseEvent e)
				{
					setBackground(originalBackground);
				}

				@Override
				public void mouseReleased(MouseEvent e){}
				
				@Override
				public void mouseEntered(MouseEvent e)
				{
					// Darkening happens only when rollover is enabled. The four-argument
					// constructor turns rollover on only when it receives a non-null rollover
					// icon.
					if (isEnabled() && isRolloverEnabled())
					{
						int r;
						int g;
						int b;

						// Captured on every entry, so exit and press restore the colour that was
						// in effect before this hover.
						originalBackground = getBackground();

						r = originalBackground.getRed();
						g = originalBackground.getGreen();
						b = originalBackground.getBlue();
						
						// Each channel is cut to two thirds with integer division, so 240 becomes
						// 160 and 100 becomes 66. The alpha of the original colour is not carried
						// over.
						r = r * 2 / 3;
						g = g * 2 / 3;
						b = b * 2 / 3;

						setBackground(new Color(r, g, b));
					}
				}
				
				@Override
				public void mouseExited(MouseEvent e)
				{
					if (isEnabled())
					{
						setBackground(originalBackground);
					}
				}
			}
		);
	}
}
