package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.data.model.payments.PaymentType;
import io.wondrous.sns.economy.ProductsSource;
import io.wondrous.sns.payments.PaymentTypeConfigViewModel;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.common.PaymentsDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

/**
 * The recharge screen's payment-method tabs: their order from the server's config, and each tab's
 * product catalogue paged from the local server through the payments view model.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTabsTest {

    private LocalBackend backend;
    private TmgDataComponent data;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        data = backend.account("buyer").data();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void cardAndPayPalTabsListTheirCatalogues() throws Exception {
        List<PaymentType> order = await(new PaymentTypeConfigViewModel(data.configRepo()).getPaymentTypesOrder());
        assertEquals(Arrays.asList(PaymentType.CREDIT_CARD, PaymentType.PAYPAL, PaymentType.GOOGLE), order);

        for (ProductsSource source : Arrays.<ProductsSource>asList(
                new PaymentsDataSource.CreditCardFactory(data.paymentsRepository()),
                new PaymentsDataSource.PaypalFactory(data.paymentsRepository()))) {
            PagedList<Product> products = await(new PaymentsViewModel(source).getPagedList());
            assertEquals(3, products.size());
            assertEquals("web-credits-100", products.get(0).getId());
            assertEquals(550, products.get(1).getValue());
            assertEquals(9.99f, products.get(2).getRealWorldCost(), 0.001f);
        }
    }

    @Test
    public void aCatalogueThatCannotBeFetchedReportsTheError() throws Exception {
        ProductsSource source = new PaymentsDataSource.PaypalFactory(data.paymentsRepository());
        backend.stop();

        new PaymentsViewModel(source).getPagedList().observeForever(products -> { });

        assertTrue(await(source.liveError) instanceof java.io.IOException);
    }

    /** The first value a screen observing this LiveData sees. */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        data.observeForever(value -> { });
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }
}
