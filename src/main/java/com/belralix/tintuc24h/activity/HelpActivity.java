/*
 * Shows a list of help questions and, when one is tapped, pops up a dialog with its answer. The
 * titles in Tieude fill the ListView through an ArrayAdapter. The click listener uses the tapped
 * position to pick the answer from Noidung, so the two arrays are paired purely by index. Dialogs
 * builds the answer dialog, whose single button only closes it.
 */
package com.belralix.tintuc24h.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belralix.tintuc24h.R;

public class HelpActivity extends AppCompatActivity {

    /**
     * Question titles shown as list rows, in display order. Entry i must stay aligned with entry i
     * of Noidung, since a tap looks up its answer by the same position.
     */
    private String[] Tieude = {"Một số chú ý khi sử dụng?",
            "Tại sao khi tôi click vào bài báo thì chỉ hiện tiêu đề và thời gian còn nội dung bài báo thì không có?",
    "Tại sao không xem được video trên ứng dụng này?",
    "Tại sao tôi vào chuyên mục dân trí bị không hiển thị nội dung mà toàn màu trắng",
    "Tại sao khi tôi click vào bài báo mà không hiển thị nội dung để đọc?",
    "Tại sao khi tôi dùng nó tải tin tức chậm và đơ lâu mí hiển thị được?",
            "Tại sao lần nào tôi click vào một chức năng nào đó mà đều bị lỗi và thoát ứng dụng \"Không may quy trình...\"",
    "Các lỗi khác"};
    /**
     * Answers for the questions above, one per title. Both arrays hold eight strings, so any
     * position the list reports is a valid index here. A title added without a matching answer
     * would make its row throw ArrayIndexOutOfBoundsException when tapped.
     */
    private String[] Noidung = {"Khi bạn sử dụng đọc báo không tránh khỏi một số lỗi hay chưa hài lòng bạn đọc, ứng dụng nào cũng vậy thôi mình bảo đảm là thế. Ngay khi có lỗi xảy ra mình hứa sẽ luôn có các bản vá lỗi cho các bạn. Mình chính là người sử dụng ứng dụng này nhiều nhất, nếu có lỗi các bạn đừng vội nổi cáu thường thì mình sẽ chủ động cập nhật sửa lên google play, Các bạn cũng có thể chủ động liên hệ với mình để thông báo lỗi hoặc góp ý mình cũng hay vào mail lắm.",
            "Bài báo không có nội dung xuất hiện bởi nhiều nguyên nhân khác nhau. Một là, có thể do kết nối internet của bạn yếu. Hai là, bài viết đó chỉ có video và hiện tại ứng dụng chưa hỗ trợ xem video nên không hiện được gì. Ba là, Nếu việc trắng xảy ra hàng loạt thì một, hai ngày sau đó sẽ có bản cập nhật ngay cho các bạn để vá lỗi",
            "Ứng dụng hiện nay chưa thể xem được video trong các bài báo, việc xem video trong các bài báo là một trong những nguyên nhân gây ra quá tải điện thoại và có thể có các tình trạng thoát ứng dụng khi đang đọc vì vậyj để tốt nhất cho mọi người, ứng dụng sẽ có một nút bấm cho phép bạn truy cập vào link gốc của bài báo đó, tại đây bạn tiến hành xem video bình thường",
            "Khi bạn click vào một danh mục bất kỳ mà thấy không hiển thị nội dung, có nghĩa là trang đó đang được bảo trì, bạn có thể quay lại sau ít phút nó sẽ vào được thôi, còn một nguyên nhân nữa dẫn tới không hiển thị là kết nối internet của bạn quá yếu, hãy tìm nơi có sóng khỏe để đứng và nhấn nút tải lại trang",
            "Có nhiều nguyên nhân dẫn tới hiện tượng không đọc được báo. Khi gặp trường hợp này đầu tiên bạn hãy kiểm kết nối internet của mình rồi thử tải lại trang bằng cách bấm nút tải lại trên actionbar. Nếu bạn chắc chắn rằng kết nối của bạn tốt mà ứng dụng vẫn không hiển thị thì đây chính là lỗi từ mình, bạn có thể gửi mail liên hệ với mình quá Email của mục About để mình biết sớm và sửa lỗi, hoặc gặp trường hợp này thì chắc chắn chỉ trong vài ngày sau đố sẽ có bản vá lỗi từ phía mình gửi cho các bạn.",
            "Nguyên nhân của việc tải tin chậm đa sô từ phía kết nối mạng internet của bạn hơi chậm, mình nghĩ bạn đang ở vùng có sóng 3G hoặc Wifi yêu, vấn đề sẽ được giải quyết ngay khi bạn ra khỏi vùng sóng yếu.",
            "Đây là một lỗi cực kỳ quan trọng và nó do người lập trình chưa tốt đã để xảy ra lỗi. Mình mong nhận được mail của bạn, để gửi mail bạn hãy vào mục about điền thông tin và nội dung vào rồi nhấn gửi. Chú ý nội dung bạn phải nói rõ là khi đang làm gì thì bị lỗi để mình tìm ra nguyên nhân gây lỗi tốt hơn.",
            "Chúng tôi kiểm tra thấy 99% các lỗi xảy ra trong quá trình sử dụng là do kết nối internet của bạn không ổn định vì vậy các bạn hãy chú ý tới kết nối mạng khi dùng nhé.Trong quá trình sử dụng nhiều lỗi bất thường có thể xảy ra mình chưa tìm ra được để khắc phục cũng mong nhận được sự góp ý của các bạn. Mọi ý kiến bao gồm đóng góp, góp ý xin các bạn gửi vào mail lienhe@mail.example. Mình xin cảm ơn !"};

    private ListView lis;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        lis = findViewById(R.id.lis);
        // simple_list_item_1 renders each string in a single TextView, and the adapter reads
        // Tieude directly, so the rows follow that array's order.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Tieude);
        lis.setAdapter(adapter);
        lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used as the array index, so tapping the third row (position
                // 2) shows Noidung[2].
                Dialogs(Noidung[position]);
            }
        });
    }

    /**
     * Builds and shows a modal alert with a fixed title and the given text as its message. The
     * text is passed through unchanged.
     */
    public void Dialogs(String mess) {
        new AlertDialog.Builder(this)
                .setTitle("Trả Lời")
                .setMessage(mess)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    // Does nothing; the builder's buttons dismiss the dialog on click by
                    // themselves, so pressing it just closes the answer.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
