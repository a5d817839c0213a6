/*
 * Fetches the user's cars from the server, turns the reply into CarInfoItem objects, and sends
 * edited car details or uploaded files back. The static calls post the common parameters plus
 * their own fields through HttpJsonManager and return the parsed object or null. fillCarList
 * converts each CarInfoItemVo into a CarInfoItem, translating the numeric colour code into a name
 * from the car_colors array loaded by the constructor.
 */
package wellevex;

import android.content.Context;

import com.brinerel.wellevex.R;
import com.brinerel.wellevex.jsonvo.myCar.CarInfoItemVo;
import com.brinerel.wellevex.jsonvo.myCar.CarInfosVo;
import com.brinerel.wellevex.jsonvo.myCar.ModifyCarInfoRetVo;

import java.util.Map;

public final class MyCarLogic {

	private static final LogTag logger = new LogTag("MyCarLogic");

	public MyCarLogic(Context context) {
		// Loads the colour names once. fillCarList indexes them with codes 0 to 3, so the array
		// needs at least four entries.
		this.carColors = context.getResources().getStringArray(R.array.car_colors);
	}

	public static CarInfosVo queryCarInfos() {

		Map<String, String> params = CommonParams.buildCommonParams();
		// A null result is passed on unchanged, so callers must check it before reading cars.
		CarInfosVo carInfosVo = (CarInfosVo) HttpJsonManager.getObject(ApiUrls.myCarUrl, params,
				1, CarInfosVo.class);
		if (null == carInfosVo) {
			return null;
		}
		return carInfosVo;
	}

	/**
	 * Appends one item per entry of carInfosVo.cars without clearing the list first, so calling it
	 * twice duplicates every car. A null or empty source string leaves that field null rather than
	 * empty; colour is the one exception.
	 */
	public boolean fillCarList(CarInfoList carInfoList, CarInfosVo carInfosVo) {
		CarInfoItem carInfoItem;

		for (CarInfoItemVo itemVo : carInfosVo.cars) {

			carInfoItem = new CarInfoItem();

			if (null != itemVo.id && !itemVo.id.equals("")) {
				carInfoItem.setCarId(itemVo.id);
			}

			if (null != itemVo.color && !"".equals(itemVo.color)) {
				// Codes 0 to 3 map to carColors by index; for example "2" gives carColors[2]. Any
				// other number leaves colour null. A non-numeric string throws
				// NumberFormatException out of the loop, after the earlier cars have already been
				// appended.
				switch (Integer.parseInt(itemVo.color)) {
				case 0:
					carInfoItem.setColor(this.carColors[0]);
					break;
				case 1:
					carInfoItem.setColor(this.carColors[1]);
					break;
				case 2:
					carInfoItem.setColor(this.carColors[2]);
					break;
				case 3:
					carInfoItem.setColor(this.carColors[3]);
					break;
				default:
					break;
				}
			} else {
				carInfoItem.setColor("");
			}

			if (null != itemVo.displacement && !itemVo.displacement.equals("")) {
				carInfoItem.setDisplacement(itemVo.displacement);
			}

			if (null != itemVo.drivingId && !itemVo.drivingId.equals("")) {
				carInfoItem.setDrivingId(itemVo.drivingId);
			}

			if (null != itemVo.engine && !itemVo.engine.equals("")) {
				carInfoItem.setEngine(itemVo.engine);
			}
			if (null != itemVo.license && !itemVo.license.equals("")) {
				carInfoItem.setLicense(itemVo.license);
			}
			if (null != itemVo.icon && !itemVo.icon.equals("")) {
				carInfoItem.setCarIconUrl(itemVo.icon);
			}
			if (null != itemVo.owner && !itemVo.owner.equals("")) {
				carInfoItem.setOwner(itemVo.owner);
			}
			if (null != itemVo.ownerId && !itemVo.ownerId.equals("")) {
				carInfoItem.setOwnerId(itemVo.ownerId);
			}
			if (null != itemVo.tagSn && !itemVo.tagSn.equals("")) {
				carInfoItem.setTagSn(itemVo.tagSn);
			}
			if (null != itemVo.auditFlag && !itemVo.auditFlag.equals("")) {
				// A non-numeric audit flag throws NumberFormatException. A missing one leaves the
				// default 0.
				carInfoItem.setAuditFlag(Integer.parseInt(itemVo.auditFlag));
			}
			if (null != itemVo.carSn && !itemVo.carSn.equals("")) {
				carInfoItem.setCarSn(itemVo.carSn);
			}
			if (null != itemVo.licenceIcon && !itemVo.licenceIcon.equals("")) {
				carInfoItem.setLicenceIconUrl(itemVo.licenceIcon);
			}

			carInfoList.cars.add(carInfoItem);
		}

		if (null == carInfoList) {
			return false;
		}

		return true;
	}

	public static ModifyCarInfoRetVo modifyCarInfo(CarInfoItem carInfoItem) {

		Map<String, String> params = CommonParams.buildCommonParams();
		// Each null field is sent as an empty string, so all ten keys are always present. Colour
		// goes out as the display name stored by fillCarList. The audit flag and image fields are
		// not sent.
		params.put("id", (null == carInfoItem.getCarId()) ? "" : carInfoItem.getCarId());
		params.put("license", (null == carInfoItem.getLicense()) ? "" : carInfoItem.getLicense());
		params.put("drivingId", (null == carInfoItem.getDrivingId()) ? "" : carInfoItem.getDrivingId());
		params.put("owner", (null == carInfoItem.getOwner()) ? "" : carInfoItem.getOwner());
		params.put("ownerId", (null == carInfoItem.getOwnerId()) ? "" : carInfoItem.getOwnerId());
		params.put("engine", (null == carInfoItem.getEngine()) ? "" : carInfoItem.getEngine());
		params.put("tagSn", (null == carInfoItem.getTagSn()) ? "" : carInfoItem.getTagSn());
		params.put("color", (null == carInfoItem.getColor()) ? "" : carInfoItem.getColor());
		params.put("displacement", (null == carInfoItem.getDisplacement()) ? ""
				: carInfoItem.getDisplacement());
		params.put("carSn", (null == carInfoItem.getCarSn()) ? "" : carInfoItem.getCarSn());

		ModifyCarInfoRetVo modifyCarInfoRetVo = (ModifyCarInfoRetVo) HttpJsonManager.getObject(
				ApiUrls.myCarModifyUrl, params, 1, ModifyCarInfoRetVo.class);
		if (null == modifyCarInfoRetVo) {
			return null;
		}

		modifyCarInfoRetVo.toString();

		return modifyCarInfoRetVo;
	}

	/**
	 * Uploads the file at filePath under fileName together with appType and ext1, with ext2 always
	 * empty. Returns the parsed reply or null.
	 */
	public static ModifyCarInfoRetVo modifyCarInfoWithExt(String fileName, String ext1, String appType,
			String filePath) {

		Map<String, String> params = CommonParams.buildCommonParams();
		params.put("appType", appType);
		params.put("ext1", ext1);
		params.put("ext2", "");

		ModifyCarInfoRetVo modifyCarInfoRetVo = (ModifyCarInfoRetVo) HttpJsonManager.uploadObject(fileName,
				ApiUrls.uploadFileUrl, params, filePath, ModifyCarInfoRetVo.class);
		if (null == modifyCarInfoRetVo) {
			return null;
		}

		modifyCarInfoRetVo.toString();

		return modifyCarInfoRetVo;
	}

	private String[] carColors;
}
