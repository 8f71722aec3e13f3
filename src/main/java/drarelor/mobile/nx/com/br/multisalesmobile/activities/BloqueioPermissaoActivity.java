/*
 * On each start, asks for the permanent position and notification permissions, in that order, and
 * routes the permission results back by request code to the matching feature. The overdue-schedule
 * screen extends this class, so every screen that uses it runs these checks.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.activities;

import androidx.appcompat.app.AppCompatActivity;

import drarelor.mobile.nx.com.br.multisalesmobile.enums.EFuncionalidadeMobile;
import drarelor.mobile.nx.com.br.multisalesmobile.utils.UtilPermissaoMobile;

/**
 * Activity que é chamada as validações de permissões permanentes
 */
public class BloqueioPermissaoActivity extends AppCompatActivity {

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each start, not only on first creation, so permissions revoked while the app was
		// in the background are asked for again.
		UtilPermissaoMobile.validarPermissoesPermanentes(this,
				EFuncionalidadeMobile.POSICIONAMENTO);
		UtilPermissaoMobile.validarPermissoesPermanentes(this,
				EFuncionalidadeMobile.NOTIFICACAO);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			// Request codes 1001 and 1002 are mapped to position and notification; any other code
			// is ignored here.
			case 1001:
				UtilPermissaoMobile.permissaoPermanente(this,
						EFuncionalidadeMobile.POSICIONAMENTO, permissions);
				break;

			case 1002:
				UtilPermissaoMobile.permissaoPermanente(this,
						EFuncionalidadeMobile.NOTIFICACAO, permissions);
				break;
		}
	}

}
