/*
 * Turns numeric parking codes, passed as strings, into display text and drawable icon IDs. Each
 * text method parses the code and looks up a string resource through the application context,
 * returning an empty string for an unparsable or unlisted code. getIconRes picks an icon family
 * and then hands off to a private helper, which chooses the icon within that family by structure
 * type. The family is the free one when isfree is "1", otherwise green, yellow or red by class
 * code.
 */
package wellevex;

import android.content.Context;

import com.brinerel.wellevex.WelleVexApplication;
import com.brinerel.wellevex.R;

/**
 * <p>
 * * 停车场Adapter资料应用辅助类
 */
public final class ParkResourceHelper {

	/**
	 * Application context set in the constructor and used for every string lookup.
	 */
	public Context context;

	public ParkResourceHelper() {
		this.context = WelleVexApplication.getAppContext();
	}

	public final String getStatusText(String status) {
            String status2="";
            try{
            	// parseInt throws on null or non-numeric input, and the catch then leaves status2
            	// empty. Codes outside 0 to 2 also return an empty string.
            	switch (Integer.parseInt(status)) {
            	case 0:
            		status2 = context.getString(R.string.status0);
            		break;
            	case 1:
            		status2 = context.getString(R.string.status1);
            		break;
            	case 2:
            		status2 = context.getString(R.string.status2);
            		break;
            	}
            }
            catch(Exception e){
            }
            return status2;
        }

	public final String getClassTypeText(String classType) {
        String classType2="";
        try{
        	// Same rule as getStatusText: only class codes 0 to 2 have text, and anything else
        	// returns an empty string.
        	switch (Integer.parseInt(classType)) {
        	case 0:
        		classType2 = context.getString(R.string.classType0);
        		break;
        	case 1:
        		classType2 = context.getString(R.string.classType1);
        		break;
        	case 2:
        		classType2 = context.getString(R.string.classType2);
        		break;
        	}
        }
        catch(Exception e){
           
        }
        return classType2;
    }

	public final String getStructTypeText(String structType) {
	 	String structType2="";
	 	try{
	 		// Structure types 0 to 3 have text here, while the icon helpers below map types 0, 1,
	 		// 3 and 4.
	 		switch (Integer.parseInt(structType)) {
	 		case 0:
	 			structType2 = context.getString(R.string.structType0);
	 			break;
	 		case 1:
	 			structType2 = context.getString(R.string.structType1);
	 		break;
	 		case 2:
	 			structType2 = context.getString(R.string.structType2);
	 			break;
	 		case 3:
	 			structType2 = context.getString(R.string.structType3);
	 			break;
	 		}
	 	}
	 	catch(Exception e){
	           
	    }
	    return structType2;
    }

	public final int getIconRes(String structType, String classType, String isfree) {
        int icon = R.drawable.p_g_com;
        int classCode=0;
        // isfree is checked before classType is parsed, so a free lot's icon never depends on its
        // class code. isfree must not be null.
        if(isfree.equals("1")){
        	return getFreeIconRes(structType);
        }
        else{
        	// An unparsable classType leaves classCode at 0, which selects the green family. A
        	// parsed code outside 0 to 2 keeps the generic p_g_com icon.
        	try{
        		classCode = Integer.parseInt(classType);
        	}
        	catch(Exception e){
        		
        	}
        	switch(classCode){
        	case 0:
        		icon = getGreenIconRes(structType);
        		break;
        	case 1:
        		icon = getYellowIconRes(structType);
        		break;
        	case 2:
        		icon = getRedIconRes(structType);
        		break;
        	}
        	return icon;
        }
    }

	/**
	 * Picks the green icon for a structure type. For example, "1" gives p_g_underground, "2" is
	 * unmapped and keeps p_g_com, and an unparsable value counts as 0, giving p_g_ground.
	 */
	private static int getGreenIconRes(String structTypeText) {
        int structType = 0;
        int i = R.drawable.p_g_com;
        try{
        	structType = Integer.parseInt(structTypeText);
        }
        catch(Exception e){
        	
        }
        switch(structType){
        case 0:
			i=R.drawable.p_g_ground;
		break;
		case 1:
			i=R.drawable.p_g_underground;
		break;
		case 3:
			i=R.drawable.p_g_mult;
		break;		
		case 4:
			i=R.drawable.p_g_road;
		break;
		}	
        return i;
    }

	/**
	 * Same mapping as getGreenIconRes over the yellow icons, defaulting to p_y_com.
	 */
	private static int getYellowIconRes(String structTypeText) {
        int structType = 0;
        int i = R.drawable.p_y_com;
        try{
        	structType = Integer.parseInt(structTypeText);
        }
        catch(Exception e){
        	
        }
        switch(structType){
        case 0:
			i=R.drawable.p_y_ground;
		break;
		case 1:
			i=R.drawable.p_y_underground;
		break;
		case 3:
			i=R.drawable.p_y_mult;
		break;		
		case 4:
			i=R.drawable.p_y_road;
		break;
		}	
        return i;
    }

	/**
	 * Same mapping as getGreenIconRes over the red icons, defaulting to p_r_com.
	 */
	private static int getRedIconRes(String structTypeText) {
        int structType = 0;
        int i = R.drawable.p_r_com;
        try{
        	structType = Integer.parseInt(structTypeText);
        }
        catch(Exception e){
        	
        }
        switch(structType){
        case 0:
			i=R.drawable.p_r_ground;
		break;
		case 1:
			i=R.drawable.p_r_underground;
		break;
		case 3:
			i=R.drawable.p_r_mult;
		break;		
		case 4:
			i=R.drawable.p_r_road;
		break;
		}	
        return i;
    }

	/**
	 * Same mapping as getGreenIconRes over the free-lot icons, defaulting to p_f_com.
	 */
	private static int getFreeIconRes(String structTypeText) {
        int structType = 0;
        int i = R.drawable.p_f_com;
        try{
        	structType = Integer.parseInt(structTypeText);
        }
        catch(Exception e){
        	
        }
        switch(structType){
        case 0:
			i=R.drawable.p_f_ground;
		break;
		case 1:
			i=R.drawable.p_f_underground;
		break;
		case 3:
			i=R.drawable.p_f_mult;
		break;		
		case 4:
			i=R.drawable.p_f_road;	
		break;
		}			
        return i;
    }

}
