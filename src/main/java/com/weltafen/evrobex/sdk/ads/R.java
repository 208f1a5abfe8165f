package com.weltafen.evrobex.sdk.ads;

public final class R {
	private R() {
	}

	public static final class string {
		private string() {
		}

		public static final int app_wallet_install = 2131165249;
		public static final int app_wallet_install_wallet_from_ads = 2131165250;
		public static final int app_wallet_install_wallet_from_iab = 2131165251;
		public static final int app_wallet_skip = 2131165252;
		public static final int app_wallet_wallet_missing = 2131165253;
		public static final int poa_wallet_not_installed_notification_body = 2131165254;
		public static final int poa_wallet_not_installed_notification_title = 2131165255;
	}

	public static final class layout {
		private layout() {
		}

		public static final int install_dialog_activity = 2130968617;
		public static final int loading_dialog_install = 2130968618;
		public static final int wallet_install_dialog = 2130968619;
	}

	public static final class id {
		private id() {
		}

		public static final int dialog_wallet_install_button_cancel = 2131493007;
		public static final int dialog_wallet_install_button_download = 2131493008;
		public static final int dialog_wallet_install_image_graphic = 2131493009;
		public static final int dialog_wallet_install_image_icon = 2131493010;
		public static final int dialog_wallet_install_text_message = 2131493011;
		public static final int loading_dialog_install = 2130968618;
		public static final int progressBar = 2131493013;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int background_card = 2130837633;
		public static final int dialog_wallet_install_download_button_background = 2130837634;
		public static final int dialog_wallet_install_empty_image = 2130837635;
		public static final int dialog_wallet_install_graphic = 2130837636;
		public static final int dialog_wallet_install_icon = 2130837637;
		public static final int dialog_wallet_install_parent_background = 2130837638;
		public static final int dialog_wallet_install_shape_color_normal = 2130837639;
		public static final int dialog_wallet_install_shape_color_pressed = 2130837640;
		public static final int gradient_progress = 2130837641;
	}

	public static final class color {
		private color() {
		}

		public static final int btn_end_gradient_color = 2131427430;
		public static final int btn_start_gradient_color = 2131427431;
		public static final int dialog_wallet_install_download_button_text_color = 2131427432;
		public static final int transparent = 2131427433;
		public static final int white = 2131427434;
	}

	public static final class bool {
		private bool() {
		}

		public static final int dialog_wallet_install_has_image = 2131361797;
	}
}
